package hk.braderix.m6.activity.hkversion.model;

/**
 * A request body that carries the install's facts under json_form.
 */
public class RequestBaseJosnFormVo {
    private RequestBaseVo json_form;

    public void setJson_form(RequestBaseVo json_form) {
        this.json_form = json_form;
    }
}
