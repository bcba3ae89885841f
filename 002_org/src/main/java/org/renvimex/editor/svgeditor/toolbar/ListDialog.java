package org.renvimex.editor.svgeditor.toolbar;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.renvimex.hmi.svgeditor.properties.SVGComboResourceItem;

/**
 *  Modal dialog that lets the user pick a value from a resource list.
 */
public class ListDialog extends JDialog implements ActionListener
{

    public static String showDialog(Component parent, Component relativeTo, String message, String title, String[] values, String defaultValue, String icon)
    {
        Frame frame = JOptionPane.getFrameForComponent(parent);
        current = new ListDialog(frame, relativeTo, message, title, values, defaultValue, icon);
        current.setVisible(true);
        return selectedValue;
    }


    // konstruktor
    public ListDialog(Frame frame, Component location, String msg, String title, 
            Object[] values, String defaultValue, String icon)
    {
        super(frame, title, true);

        String msgString1 = msg;

        //Create the list of values.
        list = new ResourcesListBox();


        //Create a scroll pane ccontaining the list.
        JScrollPane listScrollPane = new JScrollPane(list);
        listScrollPane.setPreferredSize(new Dimension(250, 180));
        listScrollPane.setAlignmentX(LEFT_ALIGNMENT);

        JPanel listPane = new JPanel();
        listPane.setLayout(new BoxLayout(listPane, BoxLayout.PAGE_AXIS));
        JLabel label = new JLabel(msgString1);
        label.setLabelFor(list);
        listPane.add(label);
        listPane.add(Box.createRigidArea(new Dimension(0,5)));
        listPane.add(listScrollPane);
        listPane.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

        //Create a panel that contains the "Cancel" and SETBUTTON
        JButton cancelButton = new JButton(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("CANCEL"));
        cancelButton.addActionListener(this);
        JButton setButton = new JButton(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("SET"));
        setButton.setActionCommand("Set");
        setButton.addActionListener(this);
        this.getRootPane().setDefaultButton(setButton);

        //Lay out the bBUTTONs from left to right.
        JPanel buttonPane = new JPanel();
        buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
        buttonPane.setBorder(BorderFactory.createEmptyBorder(0,10,10,10));
        buttonPane.add(Box.createHorizontalGlue());
        buttonPane.add(cancelButton);
        buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPane.add(setButton);

        //Put everything together, using the content pane's BorderLayout.
        Container contentPane = getContentPane();
        contentPane.add(listPane, BorderLayout.CENTER);
        contentPane.add(buttonPane, BorderLayout.PAGE_END);

        // Initialize values
        selectedValue = defaultValue;
        list.setSelectedValue(selectedValue, true);

        //Add a mouse listener for double click.
        list.addMouseListener(new MouseAdapter() {
            @Override
            public final void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    setButton.doClick();
                }
            }
        });

        this.pack();
        this.setLocationRelativeTo(location);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if ("Set".equals(e.getActionCommand())) {
            SVGComboResourceItem item = (SVGComboResourceItem) list.getSelectedValue();
            if (item != null) {
                selectedValue = item.getValue();
            }
        }
        current.setVisible(false);
    }

    // ----------------
    // === P R I V A T E    M E M B E R S ===
    // ----------------

    private static ListDialog current;
    private static String selectedValue = "";
    private JList list;

}
