/*
 * Plain holder for an OpcUa connection setting: mode and url strings plus userPsw and anonymous
 * flags, set together by the four-argument constructor.
 */
package org.renvimex.datamodule.objects;

public class OpcUaData {

    public String mode;
    public boolean userPsw;
    public boolean anonymous;
    public String url;
    
    public OpcUaData(){};
    
    public OpcUaData(String mode, boolean userPsw, boolean anonymous, String url){
        this.mode = mode;
        this.userPsw = userPsw;
        this.anonymous = anonymous;
        this.url = url;
    }

}
