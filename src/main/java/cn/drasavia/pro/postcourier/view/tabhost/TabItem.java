package cn.drasavia.pro.postcourier.view.tabhost;

/**
 * One slot of XFragmentTabHost: the title under the icon and the icon's drawable resource. The
 * icon is normally a selector, so it changes with the selected state of the tab. An empty title
 * and image 0 make a blank slot.
 */
public class TabItem {

    private final String title;
    private final int imageResId;

    public TabItem(String title, int imageResId) {
        this.title = title;
        this.imageResId = imageResId;
    }

    public String getTitle() {
        return title;
    }

    public int getImageResId() {
        return imageResId;
    }
}
