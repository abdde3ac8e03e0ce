/*
 * Holds a FixtureItem list and a string-keyed map of LottoFixtureItem lists, both null until
 * assigned.
 */
package hk.braderix.m6.obj.layout;

import java.util.List;
import java.util.Map;

import model.BaseLayout;

public class FIXLayout extends BaseLayout {
    public List<FixtureItem> lhc_fixture = null;

    public Map<String, List<LottoFixtureItem>> tw_lot_fixture = null;

}
