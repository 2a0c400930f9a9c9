/*
 * Robolectric tests of LiteOrmDBUtil storing the home page's nav beans and the nearby page's shop
 * beans. What is inserted comes back per class through getQueryAll. Inserting a bean whose id is
 * already stored replaces the old row rather than adding one. deleteAll empties only its own
 * class. Each test expects an empty store at its start, since its counts are exact.
 */
package nyl.sjk.com.nylapplication.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import nyl.sjk.com.nylapplication.http.ApiMainFragmentModel;
import nyl.sjk.com.nylapplication.http.ApiNearFragmentModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The offline home page: what MainFragment stores is what it reads back when the network fails.
 */
@RunWith(RobolectricTestRunner.class)
public class LiteOrmDBUtilTest {

    /**
     * Builds a nav bean with only id and name set, the two fields the tests compare.
     */
    private static ApiMainFragmentModel.NavBean.ListBeanX nav(String id, String name) {
        ApiMainFragmentModel.NavBean.ListBeanX bean = new ApiMainFragmentModel.NavBean.ListBeanX();
        bean.id = id;
        bean.name = name;
        return bean;
    }

    @Test
    public void storedObjectsComeBackPerClass() {
        // getLiteOrm must return an instance before the inserts rely on it.
        assertNotNull(LiteOrmDBUtil.getLiteOrm());
        LiteOrmDBUtil.insertAll(Arrays.asList(nav("1", "民宿"), nav("2", "美食")));
        ApiNearFragmentModel.ListBean shop = new ApiNearFragmentModel.ListBean();
        shop.idX = "7";
        LiteOrmDBUtil.insert(shop);

        List<ApiMainFragmentModel.NavBean.ListBeanX> navs = LiteOrmDBUtil.getQueryAll(ApiMainFragmentModel.NavBean.ListBeanX.class);
        assertEquals(2, navs.size());
        // Rows come back in insertion order: id 1 first and the second name last.
        assertEquals("1", navs.get(0).id);
        assertEquals("美食", navs.get(1).name);
        assertEquals("7", LiteOrmDBUtil.getQueryAll(ApiNearFragmentModel.ListBean.class).get(0).idX);
    }

    @Test
    public void sameIdReplacesAndDeleteAllClearsOneClass() {
        LiteOrmDBUtil.insertAll(Arrays.asList(nav("1", "民宿"), nav("2", "美食")));
        LiteOrmDBUtil.insert(nav("1", "民宿客栈"));
        List<ApiMainFragmentModel.NavBean.ListBeanX> navs = LiteOrmDBUtil.getQueryAll(ApiMainFragmentModel.NavBean.ListBeanX.class);
        assertEquals(2, navs.size());
        // Id 1 inserted again keeps the count at 2, and the replaced row now comes back second,
        // after id 2.
        assertEquals("民宿客栈", navs.get(1).name);

        ApiNearFragmentModel.ListBean shop = new ApiNearFragmentModel.ListBean();
        shop.idX = "7";
        LiteOrmDBUtil.insert(shop);
        LiteOrmDBUtil.deleteAll(ApiMainFragmentModel.NavBean.ListBeanX.class);
        // deleteAll on the nav class leaves the single shop bean stored.
        assertEquals(0, LiteOrmDBUtil.getQueryAll(ApiMainFragmentModel.NavBean.ListBeanX.class).size());
        assertEquals(1, LiteOrmDBUtil.getQueryAll(ApiNearFragmentModel.ListBean.class).size());
    }
}
