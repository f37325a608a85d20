package app.prinolin;

import java.util.LinkedHashMap;

import j.b.a.a.n.d_2;
import j.b.a.a.n.e_2;
import j.b.a.a.n.f_2;
import j.b.a.a.n.g_2;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * Holds one SDK customization object and lazily exposes typed wrappers over its parts; only the
 * toolbar wrapper is kept and reachable.
 */
public final class UiCustomization {
    private final g_2 uiCustomization = new g_2();
    private final Lazy toolbarLazy;

    public UiCustomization() {
        // The label and text box delegates are created but not kept
        new LinkedHashMap<>();
        // These lazy delegates are discarded, so their initializers never run and the label and
        // text box parts are never created here.
        LazyKt.lazy(new LabelInitializer());
        LazyKt.lazy(new TextBoxInitializer());
        // The toolbar part is created on first access to getToolbar, not at construction.
        this.toolbarLazy = LazyKt.lazy(new ToolbarInitializer());
    }

    private final class LabelInitializer extends Lambda<LabelCustomization> implements Function0<LabelCustomization> {
        LabelInitializer() {
            super(0);
        }

        @Override
        public final LabelCustomization invoke() {
            // Reuses an existing label part so settings already on it are kept; a new one is
            // installed only when none exists.
            d_2 label = UiCustomization.this.getUiCustomization().a();
            if (label == null) {
                UiCustomization.this.getUiCustomization().a(new d_2());
                label = UiCustomization.this.getUiCustomization().a();
                Intrinsics.checkExpressionValueIsNotNull(label, "let {\n            uiCust\u2026elCustomization\n        }");
            }

            return new LabelCustomization(label);
        }
    }

    private final class TextBoxInitializer extends Lambda<TextBoxCustomization> implements Function0<TextBoxCustomization> {
        TextBoxInitializer() {
            super(0);
        }

        @Override
        public final TextBoxCustomization invoke() {
            // Same pattern as the label: create and install the text box part only when it is
            // absent, then read it back.
            e_2 textBox = UiCustomization.this.getUiCustomization().b();
            if (textBox == null) {
                UiCustomization.this.getUiCustomization().a(new e_2());
                textBox = UiCustomization.this.getUiCustomization().b();
                Intrinsics.checkExpressionValueIsNotNull(textBox, "let {\n            uiCust\u2026oxCustomization\n        }");
            }

            return new TextBoxCustomization(textBox);
        }
    }

    private final class ToolbarInitializer extends Lambda<ToolbarCustomization> implements Function0<ToolbarCustomization> {
        ToolbarInitializer() {
            super(0);
        }

        @Override
        public final ToolbarCustomization invoke() {
            // Create and install the toolbar part only when absent, then read it back so the
            // wrapper and the shared object refer to the same instance.
            f_2 toolbar = UiCustomization.this.getUiCustomization().d();
            if (toolbar == null) {
                UiCustomization.this.getUiCustomization().a(new f_2());
                toolbar = UiCustomization.this.getUiCustomization().d();
                Intrinsics.checkExpressionValueIsNotNull(toolbar, "let {\n            uiCust\u2026arCustomization\n        }");
            }

            return new ToolbarCustomization(toolbar);
        }
    }



    /**
     * Kotlin property metadata for the three lazy delegates; index 2 is the toolbar.
     */
    static final KProperty[] PROPERTIES = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UiCustomization.class), "mLabelCustomization", "getMLabelCustomization()Lcom/nds/threeds/core/EMVLabelCustomization;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UiCustomization.class), "mTextboxCustomization", "getMTextboxCustomization()Lcom/nds/threeds/core/EMVTextBoxCustomization;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UiCustomization.class), "mToolbarCustomization", "getMToolbarCustomization()Lcom/nds/threeds/core/EMVToolbarCustomization;"))};

    public final g_2 getUiCustomization() {
        return this.uiCustomization;
    }

    /**
     * The value is handed straight to the shared customization object without any range check.
     */
    public final void setTimeout(int timeoutMinutes) {
        this.uiCustomization.a(timeoutMinutes);
    }

    private final ToolbarCustomization resolveToolbar() {
        Lazy lazy = this.toolbarLazy;
        KProperty property = PROPERTIES[2];
        // Lazy.getValue runs ToolbarInitializer at most once; later calls return the same wrapper.
        return (ToolbarCustomization)lazy.getValue();
    }

    public final ToolbarCustomization getToolbar() {
        return this.resolveToolbar();
    }
}
