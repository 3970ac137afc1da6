/*
 * Maps a zero-based index to a drawable resource id for three pin variants: thumbnail pins, map
 * pins and selected map pins. Each variant has its own table of 52 ids, with 26 large pins a to z
 * followed by 26 small pins a to z. All three getters share the same clamping rule, so every index
 * of 51 or more gets the small z pin. ThumbnailAdapter calls getThumbPin with each row position.
 */
package com.zennolor.avc.dsc.view.pins;

import com.zennolor.avc.dsc.photomap.R;

/**
 * Static lookup only. The tables are initialised when the class loads, before any getter can read
 * them, even though they are declared below the methods.
 */
public class PinDrawables {

    /**
     * Returns the thumbnail pin for a position; index 0 gives thumb_pin_large_a, and index 30
     * gives thumb_pin_small_e because small a sits at 26.
     */
    public static int getThumbPin(int index) {
        // Math.min caps only the upper end, so 60 becomes 51, the small z pin. A negative index
        // passes through and throws ArrayIndexOutOfBoundsException, so callers must pass 0 or
        // more.
        final int pinIndex = Math.min(index, thumbPinIds.length - 1);
        // The value returned is an R.drawable id, ready for setImageResource.
        return thumbPinIds[pinIndex];
    }

    /**
     * Same lookup over the map pin table; 3 gives map_pin_large_d and 100 is clamped to
     * map_pin_small_z.
     */
    public static int getMapPin(int index) {
        // The bound comes from this table's own length, so resizing one table does not change the
        // clamp of the others.
        final int pinIndex = Math.min(index, mapPinIds.length - 1);
        return mapPinIds[pinIndex];
    }

    /**
     * Same rule over the selected-pin table; while the tables stay aligned, one index picks the
     * same letter and size in all three.
     */
    public static int getMapSelectPin(int index) {
        final int pinIndex = Math.min(index, mapSelectPinIds.length - 1);
        return mapSelectPinIds[pinIndex];
    }

    /**
     * Positions 0 to 25 hold the large pins a to z and 26 to 51 the small ones. The order matters
     * because the index selects the entry directly.
     */
    private static int[] thumbPinIds = {
            R.drawable.thumb_pin_large_a,
            R.drawable.thumb_pin_large_b,
            R.drawable.thumb_pin_large_c,
            R.drawable.thumb_pin_large_d,
            R.drawable.thumb_pin_large_e,
            R.drawable.thumb_pin_large_f,
            R.drawable.thumb_pin_large_g,
            R.drawable.thumb_pin_large_h,
            R.drawable.thumb_pin_large_i,
            R.drawable.thumb_pin_large_j,
            R.drawable.thumb_pin_large_k,
            R.drawable.thumb_pin_large_l,
            R.drawable.thumb_pin_large_m,
            R.drawable.thumb_pin_large_n,
            R.drawable.thumb_pin_large_o,
            R.drawable.thumb_pin_large_p,
            R.drawable.thumb_pin_large_q,
            R.drawable.thumb_pin_large_r,
            R.drawable.thumb_pin_large_s,
            R.drawable.thumb_pin_large_t,
            R.drawable.thumb_pin_large_u,
            R.drawable.thumb_pin_large_v,
            R.drawable.thumb_pin_large_w,
            R.drawable.thumb_pin_large_x,
            R.drawable.thumb_pin_large_y,
            R.drawable.thumb_pin_large_z,
            R.drawable.thumb_pin_small_a,
            R.drawable.thumb_pin_small_b,
            R.drawable.thumb_pin_small_c,
            R.drawable.thumb_pin_small_d,
            R.drawable.thumb_pin_small_e,
            R.drawable.thumb_pin_small_f,
            R.drawable.thumb_pin_small_g,
            R.drawable.thumb_pin_small_h,
            R.drawable.thumb_pin_small_i,
            R.drawable.thumb_pin_small_j,
            R.drawable.thumb_pin_small_k,
            R.drawable.thumb_pin_small_l,
            R.drawable.thumb_pin_small_m,
            R.drawable.thumb_pin_small_n,
            R.drawable.thumb_pin_small_o,
            R.drawable.thumb_pin_small_p,
            R.drawable.thumb_pin_small_q,
            R.drawable.thumb_pin_small_r,
            R.drawable.thumb_pin_small_s,
            R.drawable.thumb_pin_small_t,
            R.drawable.thumb_pin_small_u,
            R.drawable.thumb_pin_small_v,
            R.drawable.thumb_pin_small_w,
            R.drawable.thumb_pin_small_x,
            R.drawable.thumb_pin_small_y,
            R.drawable.thumb_pin_small_z,
    };

    /**
     * Parallel to thumbPinIds: entry i here is the map form of the same letter and size.
     */
    private static int[] mapPinIds = {
            R.drawable.map_pin_large_a,
            R.drawable.map_pin_large_b,
            R.drawable.map_pin_large_c,
            R.drawable.map_pin_large_d,
            R.drawable.map_pin_large_e,
            R.drawable.map_pin_large_f,
            R.drawable.map_pin_large_g,
            R.drawable.map_pin_large_h,
            R.drawable.map_pin_large_i,
            R.drawable.map_pin_large_j,
            R.drawable.map_pin_large_k,
            R.drawable.map_pin_large_l,
            R.drawable.map_pin_large_m,
            R.drawable.map_pin_large_n,
            R.drawable.map_pin_large_o,
            R.drawable.map_pin_large_p,
            R.drawable.map_pin_large_q,
            R.drawable.map_pin_large_r,
            R.drawable.map_pin_large_s,
            R.drawable.map_pin_large_t,
            R.drawable.map_pin_large_u,
            R.drawable.map_pin_large_v,
            R.drawable.map_pin_large_w,
            R.drawable.map_pin_large_x,
            R.drawable.map_pin_large_y,
            R.drawable.map_pin_large_z,
            R.drawable.map_pin_small_a,
            R.drawable.map_pin_small_b,
            R.drawable.map_pin_small_c,
            R.drawable.map_pin_small_d,
            R.drawable.map_pin_small_e,
            R.drawable.map_pin_small_f,
            R.drawable.map_pin_small_g,
            R.drawable.map_pin_small_h,
            R.drawable.map_pin_small_i,
            R.drawable.map_pin_small_j,
            R.drawable.map_pin_small_k,
            R.drawable.map_pin_small_l,
            R.drawable.map_pin_small_m,
            R.drawable.map_pin_small_n,
            R.drawable.map_pin_small_o,
            R.drawable.map_pin_small_p,
            R.drawable.map_pin_small_q,
            R.drawable.map_pin_small_r,
            R.drawable.map_pin_small_s,
            R.drawable.map_pin_small_t,
            R.drawable.map_pin_small_u,
            R.drawable.map_pin_small_v,
            R.drawable.map_pin_small_w,
            R.drawable.map_pin_small_x,
            R.drawable.map_pin_small_y,
            R.drawable.map_pin_small_z,
    };

    /**
     * Selected variant of mapPinIds in the same order, so getMapPin(i) and getMapSelectPin(i) give
     * one pin in its two states.
     */
    private static int[] mapSelectPinIds = {
            R.drawable.map_pin_select_large_a,
            R.drawable.map_pin_select_large_b,
            R.drawable.map_pin_select_large_c,
            R.drawable.map_pin_select_large_d,
            R.drawable.map_pin_select_large_e,
            R.drawable.map_pin_select_large_f,
            R.drawable.map_pin_select_large_g,
            R.drawable.map_pin_select_large_h,
            R.drawable.map_pin_select_large_i,
            R.drawable.map_pin_select_large_j,
            R.drawable.map_pin_select_large_k,
            R.drawable.map_pin_select_large_l,
            R.drawable.map_pin_select_large_m,
            R.drawable.map_pin_select_large_n,
            R.drawable.map_pin_select_large_o,
            R.drawable.map_pin_select_large_p,
            R.drawable.map_pin_select_large_q,
            R.drawable.map_pin_select_large_r,
            R.drawable.map_pin_select_large_s,
            R.drawable.map_pin_select_large_t,
            R.drawable.map_pin_select_large_u,
            R.drawable.map_pin_select_large_v,
            R.drawable.map_pin_select_large_w,
            R.drawable.map_pin_select_large_x,
            R.drawable.map_pin_select_large_y,
            R.drawable.map_pin_select_large_z,
            R.drawable.map_pin_select_small_a,
            R.drawable.map_pin_select_small_b,
            R.drawable.map_pin_select_small_c,
            R.drawable.map_pin_select_small_d,
            R.drawable.map_pin_select_small_e,
            R.drawable.map_pin_select_small_f,
            R.drawable.map_pin_select_small_g,
            R.drawable.map_pin_select_small_h,
            R.drawable.map_pin_select_small_i,
            R.drawable.map_pin_select_small_j,
            R.drawable.map_pin_select_small_k,
            R.drawable.map_pin_select_small_l,
            R.drawable.map_pin_select_small_m,
            R.drawable.map_pin_select_small_n,
            R.drawable.map_pin_select_small_o,
            R.drawable.map_pin_select_small_p,
            R.drawable.map_pin_select_small_q,
            R.drawable.map_pin_select_small_r,
            R.drawable.map_pin_select_small_s,
            R.drawable.map_pin_select_small_t,
            R.drawable.map_pin_select_small_u,
            R.drawable.map_pin_select_small_v,
            R.drawable.map_pin_select_small_w,
            R.drawable.map_pin_select_small_x,
            R.drawable.map_pin_select_small_y,
            R.drawable.map_pin_select_small_z,
    };
}
