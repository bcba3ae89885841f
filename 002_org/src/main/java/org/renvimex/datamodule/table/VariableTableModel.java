/*
 * Presents the tags of a scriptVariables object as table rows, in one of two column layouts chosen
 * by isPlc. A trailing row backed by tagNew takes a new entry, which is appended once both its
 * name and tag are set. Edits change the tag objects in place, persist through
 * project.getData().writeScripts() and fire update events. Choosing string or array type also
 * opens TypeJDialog later on the event thread. Copy and paste go through a static list, so rows
 * copied in one model can be pasted into another.
 */
package org.renvimex.datamodule.table;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import org.renvimex.datamodule.GlobalData;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class VariableTableModel extends AbstractTableModel {

    private final ResourceBundle bundle = ResourceBundle.getBundle( "org/renvimex/datamodule/table/Bundle" );

    /**
     * PLC layout, 8 columns: blank, name, shown tag, type, number, tag, alias, params JSON.
     * getValueAt and setValueAt switch on these indices.
     */
    private final String[] colNamePlc = new String[] { "", bundle.getString( "ALIAS" ), bundle.getString( "TAG" ), bundle.getString( "TYPE" ), bundle.getString( "NUMBER" ), "tag", "alias", "params" };
    /**
     * Script layout, 9 columns: as the PLC one but with the initial value at index 5, which moves
     * tag, alias and params to 6, 7 and 8.
     */
    private final String[] colNameScript = new String[] { "", bundle.getString( "ALIAS" ), bundle.getString( "TAG" ), bundle.getString( "TYPE" ), bundle.getString( "NUMBER" ), bundle.getString( "INITVALUE" ), "tag", "alias", "params" };
    private final Project project;
    public ProjectData.scriptVariables variables;
    private final boolean isPlc;
    /**
     * Holds the entry being typed into the trailing row until it is appended.
     */
    public ProjectData.scriptVariablesTag tagNew = new ProjectData.scriptVariablesTag();
    /**
     * Set while a type dialog is queued or open, so further type edits do not open a second one.
     */
    private boolean typeDlgShow = false;
    /**
     * Static, so one copy buffer is shared by every instance of the model.
     */
    private final static List< ProjectData.scriptVariablesTag > copiedTags = new ArrayList<>();

    public VariableTableModel( Project project, ProjectData.scriptVariables variables, boolean isPlc )
    {
        this.project = project;
        this.variables = variables;
        this.isPlc = isPlc;
    }

    public void copySelectedRows( JTable table ){
        int[] rows = table.getSelectedRows();
        // The buffer is cleared even when nothing is selected. View rows are converted to model
        // rows, and the trailing row, whose index is not below the tag count, is skipped.
        copiedTags.clear();
        if( rows.length > 0 )
            for( int row : rows )
                if( table.convertRowIndexToModel(row) < variables.tags.size() )
                    copiedTags.add(variables.tags.get( table.convertRowIndexToModel(row) ));
    }

    public boolean pasteRows( JTable table, int row ){
        if( row >= 0 && !copiedTags.isEmpty() )
        {
            // Each copy is inserted at the same index, so the pasted block comes out reversed:
            // copying A then B and pasting at row 2 leaves B at 2 and A at 3. row must not exceed
            // the tag count, and nothing is saved or fired here.
            copiedTags.forEach( t -> {
                ProjectData.scriptVariablesTag tt = new ProjectData.scriptVariablesTag( t );
                variables.tags.add( row, tt );
            } );
            return true;
        }
        return false;
    }

    public void removeRow( int row )
    {
        variables.tags.remove( row );
        project.getData().writeScripts();
        this.fireTableDataChanged();
    }

    @Override
    public int getRowCount(){
        // One extra row is counted when runninghours is set. A null variables object gives no row.
        if( variables != null )
            return variables.tags.size() + (variables.runninghours?1:0);
        return 0;
    }

    @Override
    public int getColumnCount(){
        return isPlc ? colNamePlc.length : colNameScript.length;
    }

    @Override
    public boolean isCellEditable( int row, int col )
    {
        // No cell is editable unless runninghours is set, the same flag that adds the trailing
        // row. Column 0 and the derived number column 4 are never editable, and column 2 is
        // editable only in the PLC layout.
        if( !variables.runninghours )
            return false;
        if( col > 0 && col != 4 && (isPlc || col != 2) )
            return true;
        return false;
    }

    @Override
    public String getColumnName( int col ){
        if( col < (isPlc ? colNamePlc.length : colNameScript.length) ){
            if( isPlc )
                return colNamePlc[ col ];
            return colNameScript[ col ];
        }
        return "";
    }

    @Override
    public Class getColumnClass( int c ){
        return String.class;
    }

    @Override
    public Object getValueAt( int row, int col ){
        ProjectData.scriptVariablesTag calc;
        // Any row at or past the tag count reads from tagNew.
        if( row < variables.tags.size() ){
            calc = variables.tags.get( row );
        }
        else{
            calc = tagNew;
        }
        switch( col ){
            case 1:
                return calc.name;
            case 2:
                // Column 2 shows whatever data.getTagAliasForShow makes of the tag and alias pair.
                return data.getTagAliasForShow(calc.tag, calc.alias );

            case 3:
                // Known types, compared in lower case, are shown with their bundle labels; any
                // other type text is shown as stored.
                switch( calc.type.toLowerCase() ){
                    case "numeric":
                        return bundle.getString( "TYPE-Numeric" );
                    case "string":
                        return bundle.getString( "TYPE-String" );
                    case "array":
                        return bundle.getString( "TYPE-Array" );
                    default:
                        return calc.type;
                }

            case 4:
                return calc.number;

            case 5:
                if( !isPlc ){
                    // Script string values are stored as char codes joined by |, so 72|105 is
                    // shown as Hi.
                    if( calc.type.equalsIgnoreCase( "string" ) )
                        return fromCharCodes( calc.initValue );
                    return calc.initValue;
                }
                return calc.tag;

            case 6:
                if( isPlc )
                    return calc.alias;
                return calc.tag;

            case 7:
                // Params are shown as JSON of paramsData, in column 7 for PLC and column 8 for
                // scripts.
                if( isPlc )
                    return new Gson().toJson( calc.params, ProjectData.paramsData.class );
                return calc.alias;

            case 8:
                return new Gson().toJson( calc.params, ProjectData.paramsData.class );
        }
        return null;
    }

    @Override
    public void setValueAt( Object value, int row, int col ){
        Object current = getValueAt( row, col );
        Boolean addTag = false;

        ProjectData.scriptVariablesTag tag;
        if( row < variables.tags.size() ){
            tag = variables.tags.get( row );
        }
        else{
            tag = tagNew;
            addTag = true;
        }

        // The test compares references, so only the very object already shown is skipped. Type
        // edits in column 3 always run, so they can reset dependent fields.
        if( current != value || col == 3 ) {
            switch( col ){
                case 1:
                    tag.name = (String) value;
                    project.getData().writeScripts();
                    break;

                case 2:
                    // With aliases on display, column 2 edits the alias; otherwise it edits the
                    // tag and binds it to this variables' connection.
                    if( GlobalData.showAlias ){
                        tag.alias = (String) value;
                    }
                    else{
                        tag.tag = (String) value;
                        // A tag is normalised to name@connection: with connection c, T1@old
                        // becomes T1@c and T1 becomes T1@c. A value that starts with @ after this
                        // step is cleared.
                        if( tag.tag.contains("@") ){
                            String[] ss = tag.tag.split("@");
                            if( ss != null && ss.length >= 2 && !ss[1].equals(variables.connection) ){
                                tag.tag = ss[0]+"@"+variables.connection;
                            }
                        }
                        else{
                            tag.tag += "@"+variables.connection;
                        }
                        if( tag.tag.trim().startsWith("@") )
                            tag.tag = "";
                        try{
                            // The tag is looked up in the tag database to derive type and size;
                            // lookup or parse failures are ignored and leave the earlier values in
                            // place.
                            final TagUnitNew tagU = project.getData().db.getTagUnitForTag( tag.tag );
                            if( tagU != null )
                                switch( tagU.getType() ){
                                    case 1:
                                        tag.type = "string";
                                        tag.number = "10";
                                        // For type 1, the path, when present, is a JSON list of
                                        // strings whose first item is a paramsData. Its length
                                        // becomes the number, replacing the default 10.
                                        if( !tagU.getPath().isEmpty() ){
                                            final Type paramsType = new TypeToken<LinkedList<String>>(){}.getType();
                                            final LinkedList<String> params = new Gson().fromJson( tagU.getPath(), paramsType);
                                            if( params != null && !params.isEmpty() ){
                                                tag.params = new Gson().fromJson( params.get( 0 ), ProjectData.paramsData.class );
                                                tag.number = tag.params.length.toString();
                                            }
                                        }
                                        break;
                                    // Every other tag type becomes numeric with number 1.
                                    default:
                                        tag.type = "numeric";
                                        tag.number = "1";
                                }
                        }
                        catch( Exception ignore ){}
                        // Columns 3 and 4 show the derived type and number, so they are redrawn.
                        fireTableCellUpdated( row, col+1 );
                        fireTableCellUpdated( row, col+2 );
                    }
                    break;

                case 3: {
                    Boolean typeDialog = true;
                    // The incoming value is a localized label, matched against the bundle texts.
                    // Anything that is neither the string label nor the array label is treated as
                    // numeric.
                    if( ((String) value).equalsIgnoreCase( bundle.getString( "TYPE-String" ) ) ){
                        if( !tag.type.equalsIgnoreCase( "string" ) ){
                            tag.initValue = "";
                        }
                        tag.type = "string";
                        // A size of 1 is raised to 10 when switching to string, and column 4 is
                        // redrawn.
                        if( current != value && tag.number.equals( "1" ) ){
                            tag.number = "10";
                            fireTableCellUpdated( row, col+1 );
                        }
                    }
                    else if( ((String) value).equalsIgnoreCase( bundle.getString( "TYPE-Array" ) ) ){
                        if( !tag.type.equalsIgnoreCase( "array" ) ){
                            tag.initValue = "0";
                        }
                        tag.type = "array";
                        if( current != value && tag.number.equals( "1" ) ){
                            tag.number = "10";
                            fireTableCellUpdated( row, col+1 );
                        }
                        // In the script layout only the first |-separated part of the initial
                        // value is kept: abc|d becomes abc.
                        if( !isPlc && tag.initValue.contains( "|" ) )
                            try{
                                tag.initValue = tag.initValue.split( "\\|" )[ 0 ];
                            }
                            catch( Exception ignore ){}
                    }
                    else{
                        // Switching to numeric resets the initial value to 0 and the size to 1,
                        // and opens no dialog.
                        if( !tag.type.equalsIgnoreCase( "numeric" ) ){
                            tag.initValue = "0";
                        }
                        tag.type = "numeric";
                        tag.number = "1";
                        if( !isPlc && tag.initValue.contains( "|" ) )
                            try{
                                tag.initValue = tag.initValue.split( "\\|" )[ 0 ];
                            }
                            catch( Exception ignore ){}
                        fireTableCellUpdated( row, col+1 );
                        typeDialog = false;
                    }
                    project.getData().writeScripts();
                    // For string and array the dialog runs later on the event thread, after this
                    // edit has already been saved.
                    if( typeDialog && !typeDlgShow ){
                        typeDlgShow = true;
                        SwingUtilities.invokeLater( new Runnable() {
                            @Override
                            public final void run(){
                                final TypeJDialog dialog = new TypeJDialog(
                                        WindowManager.getDefault().getMainWindow(),
                                        true,
                                        project,
                                        tag
                                );

                                final TopComponent tc = WindowManager.getDefault().findTopComponent( "ProjectTopComponent" );
                                if( tc != null )
                                    dialog.setLocationRelativeTo( tc.getRootPane() );

                                dialog.setVisible( true );
                                // Once setVisible returns, the tag is written back to its row if
                                // that row still exists, then saved again. Column 4 is redrawn and
                                // the flag cleared.
                                if( row < variables.tags.size() )
                                    variables.tags.set( row, tag );
                                project.getData().writeScripts();
                                fireTableCellUpdated( row, col + 1 );
                                typeDlgShow = false;
                            }
                        } );
                    }
                }
                    break;

                case 5:
                    if( isPlc ){
                        tag.tag = (String) value;
                        project.getData().writeScripts();
                    }
                    else{
                        // Script string initial values are stored as char codes, so Hi is saved as
                        // 72|105; numeric ones keep only the part before the first |.
                        if( tag.type.equalsIgnoreCase( "string" ) )
                            tag.initValue = toCharCodes( (String) value );
                        else
                            tag.initValue = (String) value;
                        if( tag.type.equalsIgnoreCase( "numeric" ) && tag.initValue.contains( "|" ) )
                            try{
                                tag.initValue = tag.initValue.split( "\\|" )[ 0 ];
                            }
                            catch( Exception ignore ){}
                        project.getData().writeScripts();
                        fireTableCellUpdated( row, col );
                    }
                    break;

                case 6:
                    if( isPlc ){
                        tag.alias = (String) value;
                        project.getData().writeScripts();
                    }
                    else{
                        tag.tag = (String) value;
                        project.getData().writeScripts();
                    }
                    break;

                case 7:
                    if( !isPlc ){
                        tag.alias = (String) value;
                        project.getData().writeScripts();
                    }
                    else{
                        try{
                            // Malformed params JSON is ignored, leaving the old params.
                            tag.params = new Gson().fromJson( (String) value, ProjectData.paramsData.class );
                        }
                        catch( Exception e ){
                        }
                    }
                    break;

                case 8:
                    try{
                        tag.params = new Gson().fromJson( (String) value, ProjectData.paramsData.class );
                    }
                    catch( Exception ignore ){}
                    break;
            }

            // The trailing row becomes a real row only when both name and tag are non-empty; until
            // then its edits stay in tagNew.
            if( addTag ){
                if( !tag.name.isEmpty() && !tag.tag.isEmpty() ){
                    // The fresh tagNew starts with a blank name and tag but keeps the last type,
                    // number and initial value, so consecutive new rows share those settings.
                    final String type = tagNew.type;
                    final String number = tagNew.number;
                    final String initValue = tagNew.initValue;
                    variables.tags.add( tagNew );
                    tagNew = new ProjectData.scriptVariablesTag();
                    tagNew.name = "";
                    tagNew.tag = "";
                    tagNew.type = type;
                    tagNew.number = number;
                    tagNew.initValue = initValue;
                    fireTableDataChanged();
                    project.getData().writeScripts();
                }
            }
        }
    }

    /**
     * Turns a |-separated list of decimal char codes back into text. Pieces that are not integers
     * are skipped, so 72|x|105 yields Hi, and null or blank input yields an empty string.
     */
    private static String fromCharCodes( String value )
    {
        String res = "";
        final String[] startS;
        if( value != null && !value.trim().isEmpty() && (startS = value.trim().split( "\\|" )) != null && startS.length > 0 )
        {
            for( String s : startS )
            {
                try
                {
                    final int chr = Integer.parseInt( s );
                    res = res+String.format( "%c", chr );
                }
                catch( Exception ignore )
                {
                }
            }
        }
        return res;
    }

    /**
     * Writes each UTF-16 unit of the text as its decimal code, joined by |. Null or empty input
     * yields an empty string.
     */
    private static String toCharCodes( String value )
    {
        String res = "";
        if( value != null && !value.isEmpty() )
        {
            final int size = value.length();
            final char[] chars = value.toCharArray();
            for( int i = 0; i < value.length(); i++ )
            {
                if( !res.isEmpty() )
                    res += "|";
                try
                {
                    final char c = value.charAt( i );
                    res = res+String.valueOf( (int)value.charAt( i ) );
                }
                catch( Exception ignore )
                {
                }
            }
        }
        return res;
    }

}
