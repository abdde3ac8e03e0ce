package hk.braderix.m6.activity.hkversion.socket.cim.model;

import java.io.Serializable;

/**
 * One message from the push server as the app passes it on in a broadcast: what kind of data it
 * is (dataType, e.g. "drawing_data"), the class of that data and the data itself.
 */
public class SocketVo implements Serializable {
    private String dataClassName;
    private String dataType;
    private Object data;

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setDataClassName(String dataClassName) {
        this.dataClassName = dataClassName;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
