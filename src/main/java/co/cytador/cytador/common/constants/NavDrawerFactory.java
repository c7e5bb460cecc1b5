/*
 * Builds the fixed set of entries for the navigation drawer, each with a title, a subtitle and an
 * icon resource, and some with the activity class the entry leads to.
 */
package co.cytador.cytador.common.constants;

import co.cytador.cytador.R;
import co.cytador.cytador.main.settings.AppSettingsActivity;
import co.cytador.cytador.main.settings.DiscoverySettingsActivity;
import co.cytador.cytador.model.NavDrawerItem;

import java.util.ArrayList;
import java.util.List;

public class NavDrawerFactory {

    /**
     * Returns a new list on each call, so a caller may change it without affecting later calls; it
     * holds the discovery, app settings and JigBot entries in that add order.
     */
    public static List<NavDrawerItem> getNavDrawerItems() {
        NavDrawerItem discoveryItem = new NavDrawerItem("Discovery Settings",
                "Distance, age and gender", R.drawable.ic_grid_world,
                DiscoverySettingsActivity.class);

        NavDrawerItem appSettingsItem = new NavDrawerItem("App Settings",
                "Notifications, account and more", R.drawable.ic_cogwheel,
                AppSettingsActivity.class);

        NavDrawerItem inviteFriendsItem = new NavDrawerItem("Invite Friends",
                "SMS, Facebook and Email", R.drawable.ic_user_add);

        NavDrawerItem jigBotItem = new NavDrawerItem("The JigBot",
                "FAQ, tutorials and contact", R.drawable.ic_robot);

        List<NavDrawerItem> navDrawerItems = new ArrayList<>();
        navDrawerItems.add(discoveryItem);
        navDrawerItems.add(appSettingsItem);
        navDrawerItems.add(jigBotItem);

        return navDrawerItems;
    }
}
