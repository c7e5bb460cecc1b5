package co.cytador.cytador.model;

/**
 * One row of the home drawer. The activity is null for an item built without one.
 */
public class NavDrawerItem {
    private String title;
    private String subtitle;
    private int icon;
    private Class<?> activity;

    public NavDrawerItem(String title, String subtitle, int icon) {
        this(title, subtitle, icon, null);
    }

    public NavDrawerItem(String title, String subtitle, int icon, Class<?> activity) {
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
        this.activity = activity;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getIcon() {
        return icon;
    }

    public Class<?> getActivity() {
        return activity;
    }
}
