/*
 * Drives a six-button bar whose enabled, image and selected states come from a section number from
 * 0 to 6, plus a favorite-filter flag that sets button 2's selected state in every section.
 * setSection stores the section and, when forced, repaints all six buttons through one of seven
 * apply methods. onButtonClick moves between sections and toggles the flag. onActivityCreated tags
 * each button with its array index and wires it to a ButtonClickListener, which forwards that
 * index to the registered ButtonClickCallback; it then reapplies the stored section. Every button
 * update goes through helpers that do nothing while the fragment has no view.
 */
package com.zennolor.avc.dsc.view.controls;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.zennolor.avc.dsc.log.AppLog;
import com.zennolor.avc.dsc.photomap.R;
import com.zennolor.avc.dsc.view.viewmodel.BaseFragment;

public class ButtonBarFragment extends BaseFragment {
    /**
     * A button's position in this array is its index. onActivityCreated stores it as the button's
     * tag, clicks report it, and onButtonClick and the apply methods address buttons by it, so
     * reordering the array changes every one of those mappings.
     */
    final int[] buttonIds = {R.id.button_current_residence, R.id.button_search,
            R.id.button_favorite, R.id.button_navi, R.id.button_setting,
            R.id.button_back};
    /**
     * ButtonClickListener reads this field on each click, so a listener set after the view exists
     * still gets later clicks; while it is null, clicks go nowhere.
     */
    ButtonClickCallback clickListener = null;

    /**
     * Last section passed to setSection; it starts at 0 and picks the branch in both setSection
     * and onButtonClick.
     */
    private int section;
    /**
     * Favorite-filter flag; every apply method copies it into button 2's selected state.
     */
    private boolean favoriteOn;

    @Override
    protected String logTag() {
        return ButtonBarFragment.class.getSimpleName();
    }

    @Override
    protected boolean isLogEnabled() {
        return false;
    }

    public ButtonBarFragment() {
    }

    /**
     * Stores the section even when force is false, so a later onActivityCreated() can apply it; only force
     * repaints. Sections outside 0 to 6 are stored but change nothing.
     */
    public void setSection(int section, boolean force) {
        this.section = section;

        if (force) {
            // Each case repaints visibility, enabled state, image and selection of all six
            // buttons, so the result depends only on the section and favoriteOn, not on the
            // section shown before.
            switch (this.section) {
                case 0:
                    // デフォルトの内容でボタンバーを表示
                    applyDefaultState();

                    break;

                case 1:
                    // 全ピン選択時
                    applyAllEnabledState();

                    break;

                case 2:
                    // 検索結果選択時
                    applySearchState();

                    break;

                case 3:
                    // お気に入り選択時
                    applyFavoriteState();

                    break;

                case 4:
                    // ルート検索選択時
                    applyRouteState();

                    break;

                case 5:
                    // 設定選択時
                    applyMenuState();

                    break;

                case 6:
                    // お気に入り選択時
                    applyFavoriteOnState(favoriteOn);

                    break;

                default:
                    break;
            }

        }

    }

    public void setClickListener(ButtonClickCallback listener) {
        clickListener = listener;
    }

    /**
     * Only stores the flag; the buttons change on the next forced setSection or
     * updateFavoriteButton.
     */
    public void setFavoriteFilter(boolean favoriteOn) {
        this.favoriteOn = favoriteOn;
    }

    /**
     * Turns a button index (0 to 5) into a section change; only index 2 and index 3 do anything,
     * and only in sections 1, 3, 4, 5 and 6. Example: in section 1 with favoriteOn false, index 2
     * sets favoriteOn to true and moves to section 3. Index 3 there moves to section 4, and index
     * 3 again returns to section 3 because favoriteOn is true.
     */
    public void onButtonClick(int index) {
        switch (section) {
            case 1:
                if (index == 2) {
                    // お気に入りボタン選択時
                    setFavoriteFilter(!favoriteOn);
                    // The flag is toggled before the forced repaint so that button 2 shows the new
                    // value.
                    setSection(3, true);
                }
                break;

            case 3:
                if (index == 2) {
                    // お気に入りボタン選択時
                    setFavoriteFilter(!favoriteOn);
                    setSection(1, true);
                } else if (index == 3) {
                    // ルートボタン選択時
                    setSection(4, true);
                }
                break;

            case 5:
                if (index == 2) {
                    // お気に入りボタン選択時
                    setFavoriteFilter(!favoriteOn);
                    // Flips the button's current on-screen selected state instead of copying
                    // favoriteOn, and stays in section 5. With no view, isButtonSelected gives
                    // false and the set does nothing.
                    setButtonSelected(buttonIds[index], !isButtonSelected(buttonIds[index]));
                }
                break;

            case 4:
                // Leaving the route section picks section 3 or section 1 from the flag, without
                // changing the flag.
                if (index == 3) {
                    // ナビゲーション選択時
                    if (favoriteOn) {
                        setSection(3, true);
                    } else {
                        setSection(1, true);
                    }
                }
                break;

            case 6:
                if (index == 2) {
                    setFavoriteFilter(!favoriteOn);
                    // Stays in section 6 and only sets button 2's selected state to the new flag;
                    // images and enabled states stay as they are.
                    setButtonSelected(buttonIds[index], favoriteOn);
                }
                break;

            // Sections 0 and 2, and any value outside 0 to 6, ignore every click.
            default:
                break;
        }
    }

    /**
     * Stores the flag and updates only button 2's selected state; the section and the other
     * buttons are left untouched.
     */
    public void updateFavoriteButton(boolean favoriteOn) {
        this.favoriteOn = favoriteOn;
        setButtonSelected(buttonIds[2], this.favoriteOn);
    }

    /**
     * Returns false both when the fragment has no view and when the id is not found in it.
     */
    private boolean isButtonSelected(int id) {
        View v = getView();
        if (v == null) {
            return false;
        }

        ImageButton button = (ImageButton) v.findViewById(id);
        if (button != null) {
            return button.isSelected();
        }
        return false;
    }

    /**
     * Does nothing before the view is created or after it has been destroyed.
     */
    private void setButtonVisibility(int id, int visibility) {
        View v = getView();
        if (v == null) {
            return;
        }

        ImageButton button = (ImageButton) v.findViewById(id);
        button.setVisibility(visibility);
    }

    /**
     * Skips quietly when there is no view or no button with this id.
     */
    private void setButtonImage(int id, int res) {
        View v = getView();
        if (v == null) {
            return;
        }

        ImageButton button = (ImageButton) v.findViewById(id);
        if (button != null) {
            button.setImageResource(res);
        }
    }

    /**
     * Disabling a button leaves its selected flag as it is; the apply methods set both explicitly.
     */
    private void setButtonEnabled(int id, boolean enabled) {
        View v = getView();
        if (v == null) {
            return;
        }

        ImageButton button = (ImageButton) v.findViewById(id);
        if (button != null) {
            button.setEnabled(enabled);
        }
    }

    /**
     * Skips quietly when there is no view or no button with this id.
     */
    private void setButtonSelected(int id, boolean selected) {
        View v = getView();
        if (v == null) {
            return;
        }

        ImageButton button = (ImageButton) v.findViewById(id);
        if (button != null) {
            button.setSelected(selected);
        }

    }

    /**
     * Section 0: all six buttons are visible and only buttons 4 and 5 are enabled. No button is
     * selected, except button 2 when favoriteOn is true.
     */
    private void applyDefaultState() {
        setButtonVisibility(buttonIds[0], View.VISIBLE);
        setButtonVisibility(buttonIds[1], View.VISIBLE);
        setButtonVisibility(buttonIds[2], View.VISIBLE);
        setButtonVisibility(buttonIds[3], View.VISIBLE);
        setButtonVisibility(buttonIds[4], View.VISIBLE);
        setButtonVisibility(buttonIds[5], View.VISIBLE);
        setButtonEnabled(buttonIds[0], false);
        setButtonEnabled(buttonIds[1], false);
        setButtonEnabled(buttonIds[2], false);
        setButtonEnabled(buttonIds[3], false);
        setButtonEnabled(buttonIds[4], true);
        setButtonEnabled(buttonIds[5], true);
        setButtonImage(buttonIds[0], R.drawable.selector_current_btn);
        setButtonImage(buttonIds[1], R.drawable.selector_search_btn);
        setButtonImage(buttonIds[2], R.drawable.selector_favorite_filter_btn);
        setButtonImage(buttonIds[3], R.drawable.selector_route_btn);
        setButtonImage(buttonIds[4], R.drawable.selector_menu_btn);
        setButtonImage(buttonIds[5], R.drawable.selector_back_btn);
        setButtonSelected(buttonIds[0], false);
        setButtonSelected(buttonIds[1], false);
        setButtonSelected(buttonIds[2], favoriteOn);
        setButtonSelected(buttonIds[3], false);
        setButtonSelected(buttonIds[4], false);
        setButtonSelected(buttonIds[5], false);
    }

    /**
     * Section 1: the same images as section 0, but all six buttons are enabled.
     */
    private void applyAllEnabledState() {
        setButtonVisibility(buttonIds[0], View.VISIBLE);
        setButtonVisibility(buttonIds[1], View.VISIBLE);
        setButtonVisibility(buttonIds[2], View.VISIBLE);
        setButtonVisibility(buttonIds[3], View.VISIBLE);
        setButtonVisibility(buttonIds[4], View.VISIBLE);
        setButtonVisibility(buttonIds[5], View.VISIBLE);
        setButtonEnabled(buttonIds[0], true);
        setButtonEnabled(buttonIds[1], true);
        setButtonEnabled(buttonIds[2], true);
        setButtonEnabled(buttonIds[3], true);
        setButtonEnabled(buttonIds[4], true);
        setButtonEnabled(buttonIds[5], true);
        setButtonImage(buttonIds[0], R.drawable.selector_current_btn);
        setButtonImage(buttonIds[1], R.drawable.selector_search_btn);
        setButtonImage(buttonIds[2], R.drawable.selector_favorite_filter_btn);
        setButtonImage(buttonIds[3], R.drawable.selector_route_btn);
        setButtonImage(buttonIds[4], R.drawable.selector_menu_btn);
        setButtonImage(buttonIds[5], R.drawable.selector_back_btn);
        setButtonSelected(buttonIds[0], false);
        setButtonSelected(buttonIds[1], false);
        setButtonSelected(buttonIds[2], favoriteOn);
        setButtonSelected(buttonIds[3], false);
        setButtonSelected(buttonIds[4], false);
        setButtonSelected(buttonIds[5], false);
    }

    /**
     * Section 2: only buttons 1 and 5 are enabled, and button 1 is shown selected. Button 2 still
     * mirrors favoriteOn even though it is disabled.
     */
    private void applySearchState() {
        setButtonVisibility(buttonIds[0], View.VISIBLE);
        setButtonVisibility(buttonIds[1], View.VISIBLE);
        setButtonVisibility(buttonIds[2], View.VISIBLE);
        setButtonVisibility(buttonIds[3], View.VISIBLE);
        setButtonVisibility(buttonIds[4], View.VISIBLE);
        setButtonVisibility(buttonIds[5], View.VISIBLE);
        setButtonEnabled(buttonIds[0], false);
        setButtonEnabled(buttonIds[1], true);
        setButtonEnabled(buttonIds[2], false);
        setButtonEnabled(buttonIds[3], false);
        setButtonEnabled(buttonIds[4], false);
        setButtonEnabled(buttonIds[5], true);
        setButtonImage(buttonIds[0], R.drawable.selector_current_btn);
        setButtonImage(buttonIds[1], R.drawable.selector_search_btn);
        setButtonImage(buttonIds[2], R.drawable.selector_favorite_filter_btn);
        setButtonImage(buttonIds[3], R.drawable.selector_route_btn);
        setButtonImage(buttonIds[4], R.drawable.selector_menu_btn);
        setButtonImage(buttonIds[5], R.drawable.selector_back_btn);
        setButtonSelected(buttonIds[0], false);
        setButtonSelected(buttonIds[1], true);
        setButtonSelected(buttonIds[2], favoriteOn);
        setButtonSelected(buttonIds[3], false);
        setButtonSelected(buttonIds[4], false);
        setButtonSelected(buttonIds[5], false);
    }

    /**
     * Section 3: buttons 2 to 5 are enabled and buttons 0 and 1 are disabled, with the standard
     * images.
     */
    private void applyFavoriteState() {
        setButtonVisibility(buttonIds[0], View.VISIBLE);
        setButtonVisibility(buttonIds[1], View.VISIBLE);
        setButtonVisibility(buttonIds[2], View.VISIBLE);
        setButtonVisibility(buttonIds[3], View.VISIBLE);
        setButtonVisibility(buttonIds[4], View.VISIBLE);
        setButtonVisibility(buttonIds[5], View.VISIBLE);
        setButtonEnabled(buttonIds[0], false);
        setButtonEnabled(buttonIds[1], false);
        setButtonEnabled(buttonIds[2], true);
        setButtonEnabled(buttonIds[3], true);
        setButtonEnabled(buttonIds[4], true);
        setButtonEnabled(buttonIds[5], true);
        setButtonImage(buttonIds[0], R.drawable.selector_current_btn);
        setButtonImage(buttonIds[1], R.drawable.selector_search_btn);
        setButtonImage(buttonIds[2], R.drawable.selector_favorite_filter_btn);
        setButtonImage(buttonIds[3], R.drawable.selector_route_btn);
        setButtonImage(buttonIds[4], R.drawable.selector_menu_btn);
        setButtonImage(buttonIds[5], R.drawable.selector_back_btn);
        setButtonSelected(buttonIds[0], false);
        setButtonSelected(buttonIds[1], false);
        setButtonSelected(buttonIds[2], favoriteOn);
        setButtonSelected(buttonIds[3], false);
        setButtonSelected(buttonIds[4], false);
        setButtonSelected(buttonIds[5], false);
    }

    /**
     * Section 4: only buttons 3 and 5 are enabled, and button 3 is shown selected; index 3 is the
     * click that onButtonClick handles to leave this section.
     */
    private void applyRouteState() {
        setButtonVisibility(buttonIds[0], View.VISIBLE);
        setButtonVisibility(buttonIds[1], View.VISIBLE);
        setButtonVisibility(buttonIds[2], View.VISIBLE);
        setButtonVisibility(buttonIds[3], View.VISIBLE);
        setButtonVisibility(buttonIds[4], View.VISIBLE);
        setButtonVisibility(buttonIds[5], View.VISIBLE);
        setButtonEnabled(buttonIds[0], false);
        setButtonEnabled(buttonIds[1], false);
        setButtonEnabled(buttonIds[2], false);
        setButtonEnabled(buttonIds[3], true);
        setButtonEnabled(buttonIds[4], false);
        setButtonEnabled(buttonIds[5], true);
        setButtonImage(buttonIds[0], R.drawable.selector_current_btn);
        setButtonImage(buttonIds[1], R.drawable.selector_search_btn);
        setButtonImage(buttonIds[2], R.drawable.selector_favorite_filter_btn);
        setButtonImage(buttonIds[3], R.drawable.selector_route_btn);
        setButtonImage(buttonIds[4], R.drawable.selector_menu_btn);
        setButtonImage(buttonIds[5], R.drawable.selector_back_btn);
        setButtonSelected(buttonIds[0], false);
        setButtonSelected(buttonIds[1], false);
        setButtonSelected(buttonIds[2], favoriteOn);
        setButtonSelected(buttonIds[3], true);
        setButtonSelected(buttonIds[4], false);
        setButtonSelected(buttonIds[5], false);
    }

    /**
     * Section 5: buttons 0, 1 and 3 get the none image and are disabled, while buttons 2, 4 and 5
     * stay enabled.
     */
    private void applyMenuState() {
        setButtonVisibility(buttonIds[0], View.VISIBLE);
        setButtonVisibility(buttonIds[1], View.VISIBLE);
        setButtonVisibility(buttonIds[2], View.VISIBLE);
        setButtonVisibility(buttonIds[3], View.VISIBLE);
        setButtonVisibility(buttonIds[4], View.VISIBLE);
        setButtonVisibility(buttonIds[5], View.VISIBLE);
        setButtonEnabled(buttonIds[0], false);
        setButtonEnabled(buttonIds[1], false);
        setButtonEnabled(buttonIds[2], true);
        setButtonEnabled(buttonIds[3], false);
        setButtonEnabled(buttonIds[4], true);
        setButtonEnabled(buttonIds[5], true);
        setButtonImage(buttonIds[0], R.drawable.selector_none_btn);
        setButtonImage(buttonIds[1], R.drawable.selector_none_btn);
        setButtonImage(buttonIds[2], R.drawable.selector_favorite_filter_btn);
        setButtonImage(buttonIds[3], R.drawable.selector_none_btn);
        setButtonImage(buttonIds[4], R.drawable.selector_menu_btn);
        setButtonImage(buttonIds[5], R.drawable.selector_back_btn);
        setButtonSelected(buttonIds[0], false);
        setButtonSelected(buttonIds[1], false);
        setButtonSelected(buttonIds[2], favoriteOn);
        setButtonSelected(buttonIds[3], false);
        setButtonSelected(buttonIds[4], false);
        setButtonSelected(buttonIds[5], false);
    }

    /**
     * Section 6: the same buttons are enabled as in section 3. Buttons 0 and 1 take the none image
     * and button 2 takes the favorite-on image. The parameter, not the field, sets button 2's
     * selected state.
     */
    private void applyFavoriteOnState(boolean favoriteOn) {
        setButtonVisibility(buttonIds[0], View.VISIBLE);
        setButtonVisibility(buttonIds[1], View.VISIBLE);
        setButtonVisibility(buttonIds[2], View.VISIBLE);
        setButtonVisibility(buttonIds[3], View.VISIBLE);
        setButtonVisibility(buttonIds[4], View.VISIBLE);
        setButtonVisibility(buttonIds[5], View.VISIBLE);
        setButtonEnabled(buttonIds[0], false);
        setButtonEnabled(buttonIds[1], false);
        setButtonEnabled(buttonIds[2], true);
        setButtonEnabled(buttonIds[3], true);
        setButtonEnabled(buttonIds[4], true);
        setButtonEnabled(buttonIds[5], true);
        setButtonImage(buttonIds[0], R.drawable.selector_none_btn);
        setButtonImage(buttonIds[1], R.drawable.selector_none_btn);
        setButtonImage(buttonIds[2], R.drawable.selector_favorite_on_btn);
        setButtonImage(buttonIds[3], R.drawable.selector_route_btn);
        setButtonImage(buttonIds[4], R.drawable.selector_menu_btn);
        setButtonImage(buttonIds[5], R.drawable.selector_back_btn);
        setButtonSelected(buttonIds[0], false);
        setButtonSelected(buttonIds[1], false);
        setButtonSelected(buttonIds[2], favoriteOn);
        setButtonSelected(buttonIds[3], false);
        setButtonSelected(buttonIds[4], false);
        setButtonSelected(buttonIds[5], false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                          Bundle savedInstanceState) {
        if (isLogEnabled()) {
            AppLog.debug(logTag(), "onCreateView()");
        }
        // Inflates the inherited containerId layout without attaching it; the fragment framework
        // adds the returned view to the container.
        return inflater.inflate(containerId,
                container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View v = getView();
        ImageButton button;
        // Each button's tag is its index boxed as an Integer, which ButtonClickListener casts back
        // and reports; each button gets its own listener instance.
        for (int i = 0; i < buttonIds.length; i++) {
            button = (ImageButton) v.findViewById(buttonIds[i]);
            button.setTag(i);
            button.setOnClickListener(new ButtonClickListener(this));
        }

        // Reapplies the stored section now that the buttons exist, so a setSection made earlier
        // while the view was missing takes effect.
        setSection(section, true);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Cleared every time so that only a flag set before the next onResume() carries over.
        retainInstance = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }



}
