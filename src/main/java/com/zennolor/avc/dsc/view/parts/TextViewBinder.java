/*
 * Owns a TextView and a set of Binding objects that push string, integer, float, date, visibility
 * and shadow values into it. Each binding keeps a reference back to this binder and calls its
 * package-private setters or reads its fields, so they all share textView, goneWhenHidden,
 * shadowApplied and the two styles. The text setters write the value as text or hide the view on
 * null. None of them makes a hidden view visible again; that is left to visibilityBinding.
 */
package com.zennolor.avc.dsc.view.parts;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.zennolor.avc.dsc.state.Binding;

import java.util.Date;

/**
 * Binding control for TextView
 */
public class TextViewBinder {

  TextView textView;
  boolean goneWhenHidden = false;
  /**
   * Records whether BackgroundBinding last applied the shadow style. It starts false to match the
   * initial backgroundBinding value, so a first push of false does nothing.
   */
  boolean shadowApplied;

  /**
   * TextView text bindable value.
   *
   * @see #setStringText(String)
   */
  public Binding stringBinding = new StringBinding(this, null);

  /**
   * TextView text bindable value.
   *
   * @see #setIntegerText(Integer)
   */
  public Binding integerBinding = new IntegerBinding(this, 0);

  /**
   * TextView text bindable value.
   *
   * @see #setFloatText(Float)
   */
  public Binding floatBinding = new FloatBinding(this, 0.0f);

  /**
   * TextView text bindable value.
   *
   * @see #setDateText(Date)
   */
  public Binding dateBinding = new DateBinding(this, null);

  /**
   * TextView visibility bindable value.
   */
  public Binding visibilityBinding = new VisibilityBinding(this, true);

  /**
   * Boolean binding: true applies shadowStyle and false restores originalStyle, as done in
   * BackgroundBinding.
   */
  public Binding backgroundBinding = new BackgroundBinding(this, false);

  /**
   * Both styles stay null when textView is null; BackgroundBinding returns early in that case,
   * before it reads them.
   */
  TextStyle shadowStyle;
  TextStyle originalStyle;

  /**
   * use when you can update the text.
   *
   * @param textView
   * @param goneWhenHidden true set to GONE. false, set to INVISIBLE
   */
  public TextViewBinder(TextView textView, boolean goneWhenHidden) {
    this.textView = textView;
    this.goneWhenHidden = goneWhenHidden;
    this.shadowApplied = false;
    // With no TextView the styles are never built, and every setter returns early instead.
    if (this.textView != null) {
      try {
        // initialize shadow style.
        shadowStyle = new TextStyle();
        // Transparent background with a black shadow offset by 2, 2 at radius 0.5.
        shadowStyle.background = new ColorDrawable(Color.TRANSPARENT);
        shadowStyle.shadowColor = Color.BLACK;
        shadowStyle.shadowRadius = 0.5f;
        shadowStyle.shadowDx = 2.0f;
        shadowStyle.shadowDy = 2.0f;

        originalStyle = new TextStyle();
        // Captured now so that turning the shadow off can restore it; BackgroundBinding refills it
        // later if this returned null.
        originalStyle.background = this.textView.getBackground();
        originalStyle.shadowColor = Color.TRANSPARENT;
        // A shadow radius of 0 removes the shadow layer, so restoring this style clears the
        // shadow.
        originalStyle.shadowRadius = 0.0f;
        originalStyle.shadowDx = 0.0f;
        originalStyle.shadowDy = 0.0f;
      } catch (Exception e) {
        // styles stay unset on failure
      }
    }
  }

  /**
   * Shown with Float.toString, so 1.5f shows "1.5" and 2f shows "2.0".
   */
  void setFloatText(Float value) {
    if (this.textView == null) {
      return;
    }
    // Null hides the view rather than clearing the text; a later non-null value sets the text but
    // leaves the view hidden.
    if (value == null) {
      if (goneWhenHidden) {
        this.textView.setVisibility(View.GONE);
      } else {
        this.textView.setVisibility(View.INVISIBLE);
      }
    } else {
      this.textView.setText(value.toString());
    }
  }

  /**
   * Shown with Integer.toString, so 42 shows "42"; null hides the view the same way.
   */
  void setIntegerText(Integer value) {
    if (this.textView == null) {
      return;
    }
    if (value == null) {
      if (goneWhenHidden) {
        this.textView.setVisibility(View.GONE);
      } else {
        this.textView.setVisibility(View.INVISIBLE);
      }
    } else {
      this.textView.setText(value.toString());
    }
  }

  /**
   * The string is set as given; null hides the view according to goneWhenHidden.
   */
  void setStringText(String value) {
    if (this.textView == null) {
      return;
    }
    if (value == null) {
      if (goneWhenHidden) {
        this.textView.setVisibility(View.GONE);
      } else {
        this.textView.setVisibility(View.INVISIBLE);
      }
    } else {
      this.textView.setText(value);
    }
  }

  /**
   * Date.toString gives a fixed English form in the default time zone, not a localized format.
   */
  void setDateText(Date value) {
    if (this.textView == null) {
      return;
    }
    if (value == null) {
      if (goneWhenHidden) {
        this.textView.setVisibility(View.GONE);
      } else {
        this.textView.setVisibility(View.INVISIBLE);
      }
    } else {
      this.textView.setText(value.toString());
    }
  }

}
