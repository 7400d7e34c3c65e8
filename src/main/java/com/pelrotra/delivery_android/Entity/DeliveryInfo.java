/*
 * Immutable holder for a deliverer's string id, name, image value and numeric system id, all set
 * once through the constructor and read back only through getters, since there are no setters.
 */
package com.pelrotra.delivery_android.Entity;

public class DeliveryInfo {
    private String delId;
    private String delName;
    private String delImg;
    private int delSysId;

    public DeliveryInfo(String delId, String delName, String delImg, int delSysId) {
        this.delId = delId;
        this.delName = delName;
        this.delImg = delImg;
        this.delSysId = delSysId;
    }

    public String getDelId() {
        return delId;
    }

    public String getDelName() {
        return delName;
    }

    public String getDelImg() {
        return delImg;
    }

    public int getDelSysId() {
        return delSysId;
    }
}
