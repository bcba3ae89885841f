package org.renvimex.datamodule.tagdb;

import java.io.Serializable;

/**
 * Tag unit that adds a sub type and a JSON path string to the base unit; both start as 0 and
 * empty.
 */
public class TagUnitNew extends TagUnit implements Serializable{

    private Integer subType; // display format or date kind, depending on the type
    private String path; // JSON list: type parameters, write scale

    public TagUnitNew(String alias, String tag) {
        super(alias, tag);
        subType = 0;
        path = "";
    }

    /**
     * Copies every display parameter, including sub type and path, from another unit of the same
     * kind; alias and tag are left unchanged.
     */
    public void copyParams(TagUnitNew tun) {
        this.setType(tun.getType());
        this.setSubType(tun.getSubType());
        this.setFormat(tun.getFormat());
        this.setEngunit(tun.getEngunit());
        this.setUnit(tun.getUnit());
        this.setDescription(tun.getDescription());
        this.setPath(tun.getPath());
        this.setIdsView(tun.getIdsView());
        this.setTrView(tun.getTrView());
    }
    
    @Override
    public void copyParams(TagUnit unit) {
        this.setType(unit.getType());
        this.setSubType(0);
        this.setFormat(unit.getFormat());
        this.setEngunit(unit.getEngunit());
        this.setUnit(unit.getUnit());
        this.setDescription(unit.getDescription());
        this.setPath("");
        this.setIdsView(unit.getIdsView());
        this.setTrView(unit.getTrView());
    }
    
    /**
     * @return the subType
     */
    public Integer getSubType() {
        return subType;
    }

    /**
     * @param subType the subType to set
     */
    public void setSubType(Integer subType) {
        this.subType = subType;
    }

    /**
     * @return the path
     */
    public String getPath() {
        return path;
    }

    /**
     * @param path the path to set
     */
    public void setPath(String path) {
        this.path = path;
    }
}
