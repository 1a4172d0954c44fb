/*
 * Hosts the app's bottom-navigation screens: it inflates the view binding, ties one navigation
 * controller to both the action bar and the bottom bar, and wraps the base context with ViewPump.
 * The action bar's home button acts as back. Every touch is first dispatched normally and then
 * passed to the scale detector of a FamilyTreeFragment shown inside the primary navigation
 * fragment, which lets that screen react to pinch gestures.
 */
package net.valmetro.memorialService;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import net.valmetro.memorialService.databinding.ActivityMainBinding;
import net.valmetro.memorialService.ui.familytree.FamilyTreeFragment;

public class MainActivity extends TemplateActivity {

    private ActivityMainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMainBinding.inflate(getLayoutInflater());
        View root = binding.getRoot();
        setContentView(root);

        BottomNavigationView navView = findViewById(R.id.nav_view);
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_home, R.id.navigation_familytree, R.id.navigation_basic_knowledge, R.id.navigation_item)
                .build();
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_activity_main);
        // The action bar title follows the current destination and shows an Up arrow only away
        // from the four top-level destinations.
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        // Selecting a bottom-bar item navigates, and the selected item follows navigation.
        NavigationUI.setupWithNavController(binding.navView, navController);
    }

    //フォントの読み込み
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The Up arrow in the action bar is handled as a back press.
        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * ピンチイン・ピンチアウト
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Views get the event through normal dispatch before the pinch detector sees it.
        super.dispatchTouchEvent(event);

        // The primary navigation fragment hosts the shown screens, so its child fragments are
        // searched; the first FamilyTreeFragment found gets the event and the loop stops.
        Fragment fragment1 = getSupportFragmentManager().getPrimaryNavigationFragment();
        // 表示中の子フラグメントからFamilyTreeFragmentを探してタッチイベントを渡す
        for (Fragment fragment2 : fragment1.getChildFragmentManager().getFragments()) {
            if (fragment2 != null && fragment2 instanceof FamilyTreeFragment) {
                ScaleGestureDetector mScaleDetector = ((FamilyTreeFragment) fragment2).mScaleDetector;
                mScaleDetector.onTouchEvent(event);
                break;
            }
        }
        return false;
    }

}
