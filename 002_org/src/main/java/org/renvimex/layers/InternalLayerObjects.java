package org.renvimex.layers;

import org.w3c.dom.Element;

/**
 * Per-layer state held in the handle's layer list, paired with the layer's DOM element. Defaults
 * are id 0, empty names, opacity 1.0, visible and unlocked.
 */
public class InternalLayerObjects
{

    private Integer id = 0;
    private String idString = "";
    private String name = "";
    private Double opacity = 1.0;
    private Boolean visible = true;
    private Boolean locked = false;
    /**
     * A public mutable flag, unlike the other fields, which go through accessors.
     */
    public Boolean isInSelection = false;
    /**
     * The DOM element for this layer. It stays null until setEl is called.
     */
    private Element el;

    public Element getEl()
    {
        return this.el;
    }

    public void setEl(Element el)
    {
        this.el = el;
    }

    /**
     * @return the id
     */
    public Integer getId()
    {
        return this.id;
    }

    /**
     * @param id the id to set
     */
    public void setId(Integer id)
    {
        this.id = id;
    }

    /**
     * @return the name
     */
    public String getName()
    {
        return this.name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * @return the opacity
     */
    public Double getOpacity()
    {
        return this.opacity;
    }

    /**
     * @param opacity the opacity to set
     */
    public void setOpacity(Double opacity)
    {
        this.opacity = opacity;
    }

    /**
     * @return the visible
     */
    public Boolean getVisible()
    {
        return this.visible;
    }

    /**
     * @param visible the visible to set
     */
    public void setVisible(Boolean visible)
    {
        this.visible = visible;
    }

    /**
     * @return the locked
     */
    public Boolean getLocked()
    {
        return this.locked;
    }

    /**
     * @param locked the locked to set
     */
    public void setLocked(Boolean locked)
    {
        this.locked = locked;
    }

    /**
     * @return the idString
     */
    public String getIdString()
    {
        return this.idString;
    }

    /**
     * @param idString the idString to set
     */
    public void setIdString(String idString)
    {
        this.idString = idString;
    }
}
