package cn.drasavia.pro.postcourier.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import cn.drasavia.pro.postcourier.AppTestBase;

public class MainUiActivityTest extends AppTestBase {

    private static void clickTab(MainUiActivity main, String title) {
        android.view.View tab = (android.view.View) findText(root(main), title).getParent();
        tab.performClick();
        idle();
    }

    private static android.widget.TextView findText(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) return (android.widget.TextView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.widget.TextView t = findText(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void homeShows() {
        loginAs("13800000001");
        MainUiActivity main = launch(MainUiActivity.class, null).get();
        waitFor("overview", () -> backend.calls("capp/index/overview") > 0 && backend.calls("capp/appAdvert/query") > 0);
        idleFor(1000);
        System.out.println("TEXTS " + texts(root(main)));
        clickTab(main, "我的");
        idleFor(1000);
        waitFor("account", () -> backend.calls("capp/account/info") > 1); System.out.println("CALLS " + backend.calls("capp/account/info"));
        idleFor(1000);
        System.out.println("TEXTS2 " + texts(root(main)));
    }
}
