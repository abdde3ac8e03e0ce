package model;

/**
 * The fields every server answer carries. A local answer reports success: status_code "0" with no
 * message to show.
 */
public class BaseLayout {
    public String status_code = "0";
    public String status_msg = "";
    public String show_status_msg = "N";
    /** The request that was answered, e.g. "INPUT_HK action=list". */
    public String req;
    /** The address the answer came from. */
    public String remark;
}
