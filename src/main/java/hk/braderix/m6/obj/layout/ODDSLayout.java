/*
 * One map from string keys to OddsItem lists, null until assigned.
 */
package hk.braderix.m6.obj.layout;

import java.util.List;
import java.util.Map;

import model.BaseLayout;

public class ODDSLayout extends BaseLayout {

    public Map<String, List<OddsItem>> odds = null;

}
