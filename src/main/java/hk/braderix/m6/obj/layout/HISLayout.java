/*
 * Wraps a single HistoryItem list, null until assigned, on top of BaseLayout.
 */
package hk.braderix.m6.obj.layout;

import java.util.List;

import model.BaseLayout;

public class HISLayout extends BaseLayout {

    public List<HistoryItem> lhc_history = null;

}
