package app.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.allanix.allnewsx.AppView;
import com.allanix.allnewsx.R;
import com.allanix.allnewsx.SettingsActivity;

/**
 * Every menu entry casts listener to AppView, so the listener must be one. Each entry acts on the
 * host and calls K0().
 */
public class MenuSheet extends d.d.b.c.r.d_2 {
    public MenuSheetListener listener;

    public MenuSheet(MenuSheetListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                  ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_sheet_menu, container, false);
        LinearLayout openedApps = (LinearLayout) v.findViewById(R.id.id_bottom_menu_opened_apps),
                settings = (LinearLayout) v.findViewById(R.id.id_bottom_menu_settings),
                openNew = (LinearLayout) v.findViewById(R.id.id_bottom_menu_open_new_app),
                refresh = (LinearLayout) v.findViewById(R.id.id_bottom_menu_refresh_app),
                closeCurrent = (LinearLayout) v.findViewById(R.id.id_bottom_menu_close_app);
        // Settings calls K0() before starting the activity; the other entries act on the host
        // first.
        settings.setOnClickListener((view) -> {
            K0();
            Intent it = new Intent(r(), SettingsActivity.class);
            startActivity(it);
        });
        refresh.setOnClickListener((view) -> {
            ((AppView) listener).reloadActiveApp();
            K0();
        });
        openNew.setOnClickListener((view) -> {
            ((AppView) listener).checkAndOpenNewApp();
            K0();
        });
        openedApps.setOnClickListener((view) -> {
            ((AppView) listener).refreshCategories();
            K0();
        });
        closeCurrent.setOnClickListener((view) -> {
            ((AppView) listener).showExitSheet();
            K0();
        });
        return v;
    }

    public interface MenuSheetListener {
    }
}
