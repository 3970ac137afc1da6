/*
 * Shows photo thumbnails in a GridView filled from the PhotoInfoViewModel through a
 * ThumbnailAdapter, and reports user actions to one SectionListener. Item taps arrive through
 * GridItemClickListener and adapter selection changes through GridItemCallback. onActivityCreated
 * sets up the grid and adapter and onDestroyView clears them, so selectSection and
 * updateColumnCount only act between those two calls. On every resume the grid's visibility and a
 * message view are bound to the MapViewModel, and the column count is two in portrait and three in
 * landscape.
 */
package com.zennolor.avc.dsc.view.controls;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.zennolor.avc.dsc.log.AppLog;
import com.zennolor.avc.dsc.photomap.R;
import com.zennolor.avc.dsc.view.activity.MapViewModel;
import com.zennolor.avc.dsc.view.activity.PhotoInfoViewModel;
import com.zennolor.avc.dsc.view.parts.GroupBinder;
import com.zennolor.avc.dsc.view.parts.TextViewBinder;
import com.zennolor.avc.dsc.view.parts.ThumbnailAdapter;
import com.zennolor.avc.dsc.view.viewmodel.BaseFragment;
import com.zennolor.avc.dsc.view.viewmodel.ViewModelStore;

public class GridFragment extends BaseFragment {
    GridView gridView = null;
    private ThumbnailAdapter adapter = null;

    SectionListener listener = null;

    /**
     * Sets the column count from the current orientation, and other orientation values keep the
     * old count. It then tells the adapter's observers that the data is invalid, so the grid
     * rebuilds its items.
     */
    public void updateColumnCount() {
        Configuration config = getResources().getConfiguration();

        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (gridView != null) {
                gridView.setNumColumns(2);
            }
        } else if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (gridView != null) {
                gridView.setNumColumns(3);
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetInvalidated();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                              Bundle savedInstanceState) {

        if (isLogEnabled()) {
            AppLog.debug(logTag(), "onCreateView()");
        }
        return inflater.inflate(containerId,
                container, false);
    }

    @Override
    protected String logTag() {
        return GridFragment.class.getSimpleName();
    }

    @Override
    protected boolean isLogEnabled() {
        return false;
    }

    public void setSectionListener(SectionListener listener) {
        this.listener = listener;
    }

    public void selectSection(int section) {
        if (gridView != null) {
            if (isLogEnabled()) {
                AppLog.debug(logTag(), "setSection():" + section);
            }
            // The selection is applied later, when the handler runs SectionRunnable, not during
            // this call.
            handler.post(new SectionRunnable(this, section));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (isLogEnabled()) {
            AppLog.debug(logTag(), "onActivityCreated()");
        }

        // The grid is looked up in the activity's whole view tree, not only in this fragment's
        // view.
        gridView = (GridView)getActivity().findViewById(R.id.grid_view);
        // The int cast truncates the dimension to whole pixels.
        gridView.setFadingEdgeLength((int) getActivity().getResources().getDimension(
                R.dimen.grid_view_fadingedge_length));
        gridView.setVerticalFadingEdgeEnabled(true);

        gridView.setFocusable(true);
        gridView.setFocusableInTouchMode(true);

        // Create an Adapter object to display the images
        PhotoInfoViewModel model = (PhotoInfoViewModel)ViewModelStore.getViewModel(PhotoInfoViewModel.TAG);
        // Selection changes inside the adapter go to GridItemCallback, which forwards them to
        // listener.
        adapter = new ThumbnailAdapter(getActivity(), R.layout.view_grid_item,
                model, new GridItemCallback(this));

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new GridItemClickListener(this));
    }

    @Override
    public void onDestroyView() {
        // Cleared before super.onDestroyView() so later calls to selectSection and updateColumnCount see no
        // grid and do nothing.
        gridView = null;
        adapter = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Redraws the grid cells on resume unless retainInstance was set before it, then clears
        // the flag so the next resume redraws again.
        if (!retainInstance) {
            if (gridView != null) {
                gridView.invalidateViews();
            }
        }
        retainInstance = false;

        MapViewModel mapModel = (MapViewModel)ViewModelStore.getViewModel(MapViewModel.TAG);
        // Nothing is bound when no MapViewModel is registered, and new binders are created on
        // every resume.
        if (mapModel != null) {
            // The grid's visibility follows isGridListVisible, and the message text follows
            // isGridMessageVisible and gridMessageText.
            GroupBinder gridBinder = new GroupBinder(gridView, true);
            mapModel.isGridListVisible.bind(gridBinder.visibilityBinding);

            TextViewBinder messageBinder = new TextViewBinder((TextView) getActivity()
                    .findViewById(R.id.text_msg_grid), true);
            mapModel.isGridMessageVisible.bind(messageBinder.visibilityBinding);
            mapModel.gridMessageText.bind(messageBinder.stringBinding);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Uses the same orientation-to-column mapping as updateColumnCount, but does not
        // invalidate the adapter.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (gridView != null) {
                gridView.setNumColumns(2);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (gridView != null) {
                gridView.setNumColumns(3);
            }
        }
    }
}
