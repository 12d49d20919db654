/*
 * Runs the whole app once in Robolectric and reports its state on standard output. It starts the
 * stub, signs the app, places a GPS fix and launches MainActivity. It then waits in Host.settle
 * first for map markers and then for the first list row's image. Finally it prints tabs, rows,
 * camera and markers, and draws the decor view into a PNG. The settle results are not checked, so
 * a timeout still prints whatever is on screen.
 */
package com.garbevan.urexplorer;

import android.app.ActionBar;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v4.app.Fragment;

import com.garbevan.urexplorer.activities.MainActivity;
import com.garbevan.urexplorer.fragments.VenueListFragment;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: launches MainActivity at the location given as -Dlocation=lat,lng with the stand-in
 * server running (which prints the events it receives), and prints what the screen shows. Run by the README's start command only.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        // Without the property it uses 52.37,4.89, the same point MainActivityTest uses. A value
        // without a comma throws ArrayIndexOutOfBoundsException.
        String[] location = System.getProperty("location", "52.37,4.89").split(",");
        Host.startServer();
        // Signed before the activity is built, as an installed app would be.
        Host.signApp();
        Host.setDeviceLocation(Double.parseDouble(location[0]), Double.parseDouble(location[1]));
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final GoogleMap map = ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
        Host.settle(() -> !map.getMarkers().isEmpty());

        ActionBar bar = activity.getActionBar();
        ListView list = null;
        // The shown page is the one with the user-visible hint set, the same test
        // VenueListFragment uses before reporting to the activity.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof VenueListFragment && page.getUserVisibleHint()) {
                list = ((VenueListFragment) page).getListView();
            }
        }
        final ListView rows = list;
        // Images load asynchronously, so rows can exist before their drawables do; waiting makes
        // the screenshot include them. rows is a final copy so the lambda can use it.
        Host.settle(() -> ((ImageView) rows.getChildAt(0).findViewById(R.id.img)).getDrawable() != null);
        StringBuilder tabs = new StringBuilder("Tabs:");
        for (int i = 0; i < bar.getTabCount(); i++) {
            // The selected tab is printed in brackets, for example "Tabs: A [B] C" when index 1 is
            // selected.
            tabs.append(i == bar.getSelectedNavigationIndex() ? " [" : " ").append(bar.getTabAt(i).getText())
                    .append(i == bar.getSelectedNavigationIndex() ? "]" : "");
        }
        System.out.println(tabs);
        // Only child views that have been laid out are printed, not every adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println("Row: " + ((TextView) row.findViewById(R.id.txt)).getText()
                    + " - " + ((TextView) row.findViewById(R.id.descText)).getText());
        }
        System.out.println("Map camera: " + map.getCameraTarget() + " zoom " + map.getCameraZoom());
        for (MarkerOptions marker : map.getMarkers()) {
            System.out.println("Marker: " + marker.getTitle() + " at " + marker.getPosition());
        }
        View root = activity.getWindow().getDecorView().getRootView();
        // The w360dp-h640dp-xhdpi qualifiers give a 720×1280 pixel screen, and native graphics
        // mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/screen.png");
    }
}
