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
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Every menu entry casts listener to AppView, so the listener must be one. Each entry acts on the
 * host and calls dismiss().
 */
public class MenuSheet extends BottomSheetDialogFragment {
    public MenuSheetListener listener;

    /** The system uses this constructor when it recreates the sheet; the host is the listener. */
    public MenuSheet() {
    }

    public MenuSheet(MenuSheetListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                  ViewGroup container, Bundle savedInstanceState) {
        if (listener == null) listener = (MenuSheetListener) requireActivity();
        View v = inflater.inflate(R.layout.bottom_sheet_menu, container, false);
        LinearLayout openedApps = v.findViewById(R.id.id_bottom_menu_opened_apps),
                settings = v.findViewById(R.id.id_bottom_menu_settings),
                openNew = v.findViewById(R.id.id_bottom_menu_open_new_app),
                refresh = v.findViewById(R.id.id_bottom_menu_refresh_app),
                closeCurrent = v.findViewById(R.id.id_bottom_menu_close_app);
        // Settings calls dismiss() before starting the activity; the other entries act on the host
        // first.
        settings.setOnClickListener((view) -> {
            dismiss();
            Intent it = new Intent(requireContext(), SettingsActivity.class);
            startActivity(it);
        });
        refresh.setOnClickListener((view) -> {
            ((AppView) listener).reloadActiveApp();
            dismiss();
        });
        openNew.setOnClickListener((view) -> {
            ((AppView) listener).checkAndOpenNewApp();
            dismiss();
        });
        openedApps.setOnClickListener((view) -> {
            ((AppView) listener).refreshCategories();
            dismiss();
        });
        closeCurrent.setOnClickListener((view) -> {
            ((AppView) listener).showExitSheet();
            dismiss();
        });
        return v;
    }

    public interface MenuSheetListener {
    }
}
