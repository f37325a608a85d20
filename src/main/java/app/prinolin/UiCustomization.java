/*
 * Wraps the SDK UI customization object that ThreeDsService passes to the SDK, and exposes typed
 * wrappers for its parts. Each initializer reads the matching sub-customization from that shared
 * object, creating and storing an empty one when absent. As a result, edits through a wrapper land
 * in the object the SDK receives. Only the toolbar wrapper is held in a lazy property; it is built
 * on the first getToolbar() call and reused afterwards.
 */
package app.prinolin;

import java.util.LinkedHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class UiCustomization {
    /**
     * One instance per wrapper, created with the object and returned as is by getUiCustomization,
     * so changes made there are shared with every wrapper built from it.
     */
    private final app.auth.message.UiCustomization uiCustomization = new app.auth.message.UiCustomization();
    /**
     * Kotlin lazy delegate; in the default synchronized mode ToolbarInitializer runs at most once,
     * even when first calls are concurrent.
     */
    private final Lazy toolbarLazy;

    public UiCustomization() {
        // The label and text box delegates are created but not kept
        new LinkedHashMap<>();
        LazyKt.lazy(new LabelInitializer());
        LazyKt.lazy(new TextBoxInitializer());
        this.toolbarLazy = LazyKt.lazy(new ToolbarInitializer());
    }

    /**
     * Builds the label wrapper, first installing a new SDK label customization if the shared
     * object has none, then re-reading it so the wrapper holds the stored instance.
     */
    private final class LabelInitializer extends Lambda<LabelCustomization> implements Function0<LabelCustomization> {
        LabelInitializer() {
            super(0);
        }

        @Override
        public final LabelCustomization invoke() {
            app.auth.message.LabelCustomization label = UiCustomization.this.getUiCustomization().getLabelCustomization();
            if (label == null) {
                UiCustomization.this.getUiCustomization().setLabelCustomization(new app.auth.message.LabelCustomization());
                label = UiCustomization.this.getUiCustomization().getLabelCustomization();
                Intrinsics.checkExpressionValueIsNotNull(label, "let {\n            uiCust\u2026elCustomization\n        }");
            }

            return new LabelCustomization(label);
        }
    }

    /**
     * Same pattern for the text box: create and store when absent, then wrap the instance held by
     * the shared object.
     */
    private final class TextBoxInitializer extends Lambda<TextBoxCustomization> implements Function0<TextBoxCustomization> {
        TextBoxInitializer() {
            super(0);
        }

        @Override
        public final TextBoxCustomization invoke() {
            app.auth.message.TextBoxCustomization textBox = UiCustomization.this.getUiCustomization().getTextBoxCustomization();
            if (textBox == null) {
                UiCustomization.this.getUiCustomization().setTextBoxCustomization(new app.auth.message.TextBoxCustomization());
                textBox = UiCustomization.this.getUiCustomization().getTextBoxCustomization();
                Intrinsics.checkExpressionValueIsNotNull(textBox, "let {\n            uiCust\u2026oxCustomization\n        }");
            }

            return new TextBoxCustomization(textBox);
        }
    }

    /**
     * Same pattern for the toolbar; this is the only initializer whose result is kept.
     */
    private final class ToolbarInitializer extends Lambda<ToolbarCustomization> implements Function0<ToolbarCustomization> {
        ToolbarInitializer() {
            super(0);
        }

        @Override
        public final ToolbarCustomization invoke() {
            app.auth.message.ToolbarCustomization toolbar = UiCustomization.this.getUiCustomization().getToolbarCustomization();
            if (toolbar == null) {
                UiCustomization.this.getUiCustomization().setToolbarCustomization(new app.auth.message.ToolbarCustomization());
                toolbar = UiCustomization.this.getUiCustomization().getToolbarCustomization();
                Intrinsics.checkExpressionValueIsNotNull(toolbar, "let {\n            uiCust\u2026arCustomization\n        }");
            }

            return new ToolbarCustomization(toolbar);
        }
    }



    static final KProperty[] PROPERTIES = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UiCustomization.class), "mLabelCustomization", "getMLabelCustomization()Lcom/nds/threeds/core/EMVLabelCustomization;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UiCustomization.class), "mTextboxCustomization", "getMTextboxCustomization()Lcom/nds/threeds/core/EMVTextBoxCustomization;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UiCustomization.class), "mToolbarCustomization", "getMToolbarCustomization()Lcom/nds/threeds/core/EMVToolbarCustomization;"))};

    /**
     * ThreeDsService reads this object when building the SDK service.
     */
    public final app.auth.message.UiCustomization getUiCustomization() {
        return this.uiCustomization;
    }

    /**
     * Sets the challenge screens' theme; the style resource id is handed straight to the shared
     * customization object without any check.
     */
    public final void setThemeResId(int themeResId) {
        this.uiCustomization.setThemeResId(themeResId);
    }

    private final ToolbarCustomization resolveToolbar() {
        Lazy lazy = this.toolbarLazy;
        // getValue runs ToolbarInitializer on the first call and returns the cached wrapper on
        // later ones.
        return (ToolbarCustomization)lazy.getValue();
    }

    public final ToolbarCustomization getToolbar() {
        return this.resolveToolbar();
    }
}
