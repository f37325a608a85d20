/*
 * Deep-copies a UiCustomization by writing each of its parts to JSON with Gson and reading it
 * back. Each copy method picks the SDK subclass as the target type when the source is an instance
 * of it, so fields that only the subclass declares, such as background resource ids, are read back
 * as well. copyStyleConfig copies only the parts that are non-null; absent parts stay as a new
 * UiCustomization leaves them.
 */
package com.privador.android.sdk;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privador.android.sdk.customization.ButtonStyle;
import com.privador.android.sdk.customization.InputStyle;
import com.privador.android.sdk.customization.TextStyle;

import app.auth.message.ButtonCustomization;
import app.auth.message.ButtonType;
import app.auth.message.LabelCustomization;
import app.auth.message.TextBoxCustomization;
import app.auth.message.ToolbarCustomization;
import app.auth.message.UiCustomization;

final class StyleCopier {

  private static ButtonCustomization copyButtonStyle(ButtonCustomization source) {
    Gson gson = new Gson();
    String sourceJson = gson.toJson(source);
    TypeToken<?> type;
    // Gson.toJson writes the runtime class's fields, but fromJson builds the type named by the
    // token; without this check a ButtonStyle would come back as a plain ButtonCustomization and
    // lose its extra fields.
    if (source instanceof ButtonStyle) {
      type = new ButtonStyleTypeToken();
    } else {
      type = new ButtonCustomizationTypeToken();
    }
    return gson.fromJson(sourceJson, type.getType());
  }

  private static LabelCustomization copyTextStyle(LabelCustomization source) {
    Gson gson = new Gson();
    String sourceJson = gson.toJson(source);
    TypeToken<?> type;
    if (source instanceof TextStyle) {
      type = new TextStyleTypeToken();
    } else {
      type = new LabelCustomizationTypeToken();
    }
    return gson.fromJson(sourceJson, type.getType());
  }

  private static TextBoxCustomization copyInputStyle(TextBoxCustomization source) {
    Gson gson = new Gson();
    String sourceJson = gson.toJson(source);
    TypeToken<?> type;
    if (source instanceof InputStyle) {
      type = new InputStyleTypeToken();
    } else {
      type = new TextBoxCustomizationTypeToken();
    }
    return gson.fromJson(sourceJson, type.getType());
  }

  private static ToolbarCustomization copyToolbarStyle(ToolbarCustomization source) {
    Gson gson = new Gson();
    String sourceJson = gson.toJson(source);
    // The toolbar has no SDK subclass, so a single target type is enough.
    TypeToken<?> type = new ToolbarCustomizationTypeToken();
    return gson.fromJson(sourceJson, type.getType());
  }

  static UiCustomization copyStyleConfig(
      UiCustomization source) {
    UiCustomization copy = new UiCustomization();
    LabelCustomization textStyle = source.getLabelCustomization();
    if (textStyle != null) {
      copy.setLabelCustomization(copyTextStyle(textStyle));
    }
    TextBoxCustomization inputStyle = source.getTextBoxCustomization();
    if (inputStyle != null) {
      copy.setTextBoxCustomization(copyInputStyle(inputStyle));
    }
    // Every ButtonType is tried, and types without a style are skipped.
    for (ButtonType buttonType : ButtonType.values()) {
      ButtonCustomization buttonStyle = source.getButtonCustomization(buttonType);
      if (buttonStyle != null) {
        copy.setButtonCustomization(copyButtonStyle(buttonStyle), buttonType);
      }
    }
    ToolbarCustomization toolbarStyle = source.getToolbarCustomization();
    if (toolbarStyle != null) {
      copy.setToolbarCustomization(copyToolbarStyle(toolbarStyle));
    }
    // The theme resource id is a plain value and is copied as is.
    if (source.getThemeResId() != null) {
      copy.setThemeResId(source.getThemeResId());
    }
    return copy;
  }
}
