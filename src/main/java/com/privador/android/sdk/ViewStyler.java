/*
 * Applies a UiCustomization to the challenge screen views. The constructor caches the label, text
 * box and toolbar parts and the theme id, and each style method sets only the attributes that are
 * given: a null string or a zero size, radius or resource id counts as unset, and the view keeps
 * its own value. A background resource id from the SDK subclasses takes precedence over a drawn
 * background. Fonts are looked up first among system font names and then as asset paths. With a
 * null config, each method does nothing.
 */
package com.privador.android.sdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.privador.android.sdk.customization.ButtonStyle;
import com.privador.android.sdk.customization.InputStyle;
import com.privador.android.sdk.customization.TextStyle;

import java.lang.reflect.Field;
import java.util.Map;

import app.auth.message.ButtonCustomization;
import app.auth.message.ButtonType;
import app.auth.message.LabelCustomization;
import app.auth.message.TextBoxCustomization;
import app.auth.message.ToolbarCustomization;
import app.auth.message.UiCustomization;

final class ViewStyler {

  private final Logger log = new Logger(ViewStyler.class);

  private Context context;
  private UiCustomization styleConfig;
  private LabelCustomization textStyle;
  private TextBoxCustomization inputStyle;
  private ToolbarCustomization toolbarStyle;
  private Integer themeResId;

  ViewStyler(Context context, UiCustomization styleConfig) {
    this.context = context;
    if (styleConfig != null) {
      this.styleConfig = styleConfig;
      textStyle = styleConfig.getLabelCustomization();
      inputStyle = styleConfig.getTextBoxCustomization();
      toolbarStyle = styleConfig.getToolbarCustomization();
      themeResId = styleConfig.getThemeResId();
    }
  }

  /**
   * Context.getDrawable exists only from API 21, so older versions go through
   * Resources.getDrawable.
   */
  private Drawable resolveDrawable(int drawableResId) {
    return Build.VERSION.SDK_INT < 21 ? context.getResources().getDrawable(drawableResId)
        : context.getDrawable(drawableResId);
  }

  /**
   * Color.parseColor throws IllegalArgumentException for a string it cannot parse, and nothing
   * here catches it.
   */
  private void applyBackgroundColor(String color, GradientDrawable bgDrawable) {
    bgDrawable.setColor(Color.parseColor(color));
  }

  /**
   * Reads Typeface's private sSystemFontMap by reflection. A name found there is created as a
   * system family; any other name is treated as an asset path. If the field is missing, the error
   * is logged and the font is left unchanged, while other failures fall back to assets.
   */
  private void applyFont(String font, TextView textView) {
    try {
      Typeface typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
      Field field = Typeface.class.getDeclaredField("sSystemFontMap");
      field.setAccessible(true);
      @SuppressWarnings("unchecked") Map<String, Typeface> map = (Map<String, Typeface>) field.get(
          typeface);
      if (map != null && map.keySet().contains(font)) {
        textView.setTypeface(Typeface.create(font, Typeface.NORMAL));
      } else {
        loadFontFromAssets(font, textView);
      }
    } catch (NoSuchFieldException e) {
      log.error("Looks like android implementation was changed", e);
    } catch (Exception e) {
      loadFontFromAssets(font, textView);
    }
  }

  /**
   * createFromAsset throws when the asset cannot be loaded; the error is logged and the view keeps
   * its font.
   */
  private void loadFontFromAssets(String font, TextView textView) {
    try {
      Typeface typeface = Typeface.createFromAsset(context.getAssets(), font);
      if (typeface != null) {
        textView.setTypeface(typeface);
      }
    } catch (Exception e) {
      log.error("Invalid path to font in assets was given", e);
    }
  }

  private void applyTextColor(String color, TextView textView) {
    textView.setTextColor(Color.parseColor(color));
  }

  void styleButton(Button button, ButtonType buttonType) {
    if (styleConfig == null) {
      return;
    }
    ButtonCustomization buttonStyle = styleConfig.getButtonCustomization(buttonType);
    if (buttonStyle != null) {
      // Background precedence: a resource id, else a drawn rectangle if a radius or colour is set,
      // else the existing background. Text attributes are applied in every case.
      if (buttonStyle instanceof ButtonStyle
          && ((ButtonStyle) buttonStyle).getBackgroundResId() != 0) {
        Drawable styleDrawable = resolveDrawable(((ButtonStyle) buttonStyle).getBackgroundResId());
        button.setBackground(styleDrawable);
      } else if (buttonStyle.getCornerRadius() != 0
          || buttonStyle.getBackgroundColor() != null) {
        Drawable styleDrawable;
        GradientDrawable bgDrawable = new GradientDrawable();
        styleDrawable = bgDrawable;
        bgDrawable.setShape(GradientDrawable.RECTANGLE);
        // The transparent base means a radius-only style gives a clear rounded shape rather than a
        // filled one.
        bgDrawable.setColor(Color.TRANSPARENT);
        if (buttonStyle.getBackgroundColor() != null) {
          applyBackgroundColor(buttonStyle.getBackgroundColor(), bgDrawable);
        }
        if (buttonStyle.getCornerRadius() != 0) {
          bgDrawable.setCornerRadius(buttonStyle.getCornerRadius());
        }
        button.setBackground(styleDrawable);
      }
      if (buttonStyle.getTextFontName() != null) {
        applyFont(buttonStyle.getTextFontName(), button);
      }
      if (buttonStyle.getTextColor() != null) {
        applyTextColor(buttonStyle.getTextColor(), button);
      }
      if (buttonStyle.getTextFontSize() != 0) {
        // setTextSize with one argument takes scaled-pixel (sp) units.
        button.setTextSize(buttonStyle.getTextFontSize());
      }
    }
  }

  void styleEditText(EditText editText) {
    if (inputStyle != null) {
      Drawable styleDrawable;
      if (inputStyle.getTextFontSize() != 0) {
        editText.setTextSize(inputStyle.getTextFontSize());
      }
      if (inputStyle.getTextColor() != null) {
        applyTextColor(inputStyle.getTextColor(), editText);
      }
      if (inputStyle.getTextFontName() != null) {
        applyFont(inputStyle.getTextFontName(), editText);
      }
      // Same precedence as for buttons, except that a style with no resource id, radius, border
      // width or border colour returns early and keeps the field's current background.
      if (inputStyle instanceof InputStyle
          && ((InputStyle) inputStyle).getBackgroundResId() != 0) {
        styleDrawable = resolveDrawable(((InputStyle) inputStyle).getBackgroundResId());
      } else if (inputStyle.getCornerRadius() != 0
          || inputStyle.getBorderWidth() != 0
          || inputStyle.getBorderColor() != null) {
        GradientDrawable bgDrawable = new GradientDrawable();
        styleDrawable = bgDrawable;
        bgDrawable.setShape(GradientDrawable.RECTANGLE);
        bgDrawable.setColor(Color.TRANSPARENT);
        String borderColor = "#000000";
        if (inputStyle.getBorderColor() != null) {
          borderColor = inputStyle.getBorderColor();
        }
        // The border colour defaults to black: borderWidth 2 with no colour gives a 2-pixel black
        // stroke, while a colour with width 0 gives a zero-width stroke.
        bgDrawable.setStroke(inputStyle.getBorderWidth(), Color.parseColor(borderColor));
        if (inputStyle.getCornerRadius() != 0) {
          bgDrawable.setCornerRadius(inputStyle.getCornerRadius());
        }
      } else {
        return;
      }
      editText.setBackground(styleDrawable);
    }
  }

  /**
   * Uses the heading-specific font, colour and size, but the same background resource as body
   * labels.
   */
  void styleHeading(TextView textView) {
    if (textStyle != null) {
      if (textStyle.getHeadingTextFontName() != null) {
        applyFont(textStyle.getHeadingTextFontName(), textView);
      }
      if (textStyle.getHeadingTextColor() != null) {
        applyTextColor(textStyle.getHeadingTextColor(), textView);
      }
      if (textStyle.getHeadingTextFontSize() != 0) {
        textView.setTextSize(textStyle.getHeadingTextFontSize());
      }
      if (textStyle instanceof TextStyle
          && ((TextStyle) textStyle).getBackgroundResId() != 0) {
        textView.setBackground(resolveDrawable(((TextStyle) textStyle).getBackgroundResId()));
      }
    }
  }

  void applyTheme(AppCompatActivity activity) {
    if (themeResId != null) {
      // Passing true as the force flag lets the style's attributes replace values the theme
      // already defines.
      activity.getTheme().applyStyle(themeResId, true);
    }
  }

  /**
   * The background colour goes on the action bar, the header text on the toolbar title, and the
   * button text on the cancel button; colour, font and size are applied only to the title, not to
   * the cancel button.
   */
  void styleToolbar(ChallengeFlowActivity activity) {
    if (toolbarStyle != null) {
      TextView toolbar = activity.getToolbarTextView();
      Button cancel = activity.cancelButton;
      if (toolbarStyle.getBackgroundColor() != null) {
        activity.getSupportActionBar()
            .setBackgroundDrawable(new ColorDrawable(Color.parseColor(toolbarStyle.getBackgroundColor())));
      }
      if (toolbarStyle.getHeaderText() != null) {
        toolbar.setText(toolbarStyle.getHeaderText());
      }
      if (toolbarStyle.getButtonText() != null) {
        cancel.setText(toolbarStyle.getButtonText());
      }
      if (toolbarStyle.getTextColor() != null) {
        applyTextColor(toolbarStyle.getTextColor(),
            toolbar);
      }
      if (toolbarStyle.getTextFontName() != null) {
        applyFont(toolbarStyle.getTextFontName(), toolbar);
      }
      if (toolbarStyle.getTextFontSize() != 0) {
        toolbar.setTextSize(toolbarStyle.getTextFontSize());
      }
    }
  }

  /** A check box or radio button of a selection screen is styled as a body label. */
  void customizeCheckBox(CompoundButton button) {
    styleLabel(button);
  }

  /**
   * Uses the body (non-heading) label attributes. The background resource is shared with
   * styleHeading.
   */
  void styleLabel(TextView label) {
    if (textStyle != null) {
      if (textStyle.getTextFontName() != null) {
        applyFont(textStyle.getTextFontName(), label);
      }
      if (textStyle.getTextColor() != null) {
        applyTextColor(textStyle.getTextColor(), label);
      }
      if (textStyle.getTextFontSize() != 0) {
        label.setTextSize(textStyle.getTextFontSize());
      }
      if (textStyle instanceof TextStyle
          && ((TextStyle) textStyle).getBackgroundResId() != 0) {
        label.setBackground(resolveDrawable(((TextStyle) textStyle).getBackgroundResId()));
      }
    }
  }
}
