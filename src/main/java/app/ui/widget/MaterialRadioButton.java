/*
 * A radio button that wraps its context in a Material theme overlay and reads a button tint and a
 * theme-color flag from styled attributes. A tint given in the attributes is applied right away.
 * The flag is only stored in the constructor and takes effect in onAttachedToWindow, and then only
 * if no tint is already set. setUseMaterialThemeColors applies or clears the theme tint at once.
 * The tint list is derived from theme colors layered over the surface color, then cached.
 */
package app.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public class MaterialRadioButton extends AppCompatRadioButton {
    /**
     * Fallback style used when neither the attributes nor the theme's radio button style attribute
     * supply values.
     */
    private static final int defaultStyleRes = R.style.Widget_MaterialComponents_CompoundButton_RadioButton;
    /**
     * ColorStateList uses the first spec that matches the current state, so this order must match
     * the order of the colors built in getMaterialThemeColorsTintList.
     */
    private static final int[][] checkedStateSpecs = {{android.R.attr.state_enabled, android.R.attr.state_checked},
            {android.R.attr.state_enabled, -android.R.attr.state_checked},
            {-android.R.attr.state_enabled, android.R.attr.state_checked},
            {-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    @Nullable
    private ColorStateList materialTintList;
    private boolean useMaterialThemeColors;

    public MaterialRadioButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.radioButtonStyle);
    }

    /**
     * Built on the first call and kept in materialTintList, so every later call returns the same
     * list.
     */
    private ColorStateList getMaterialThemeColorsTintList() {
        if (materialTintList == null) {
            int checkedColorPrimary = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
            int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);

            // Each state's color is layered over the surface color with its own alpha
            int[] colors = new int[checkedStateSpecs.length];
            colors[0] = MaterialColors.layer(colorSurface, checkedColorPrimary, 1.0F);
            // For example, an enabled unchecked button shows the on-surface color at 0.54 alpha
            // over the surface. The checked enabled state stays fully opaque, and both disabled
            // states use 0.38.
            colors[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54F);
            colors[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38F);
            colors[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38F);
            materialTintList = new ColorStateList(checkedStateSpecs, colors);
        }
        return materialTintList;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // A tint already set from the buttonTint attribute or from code is left alone, so the flag
        // never overrides it.
        if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    /**
     * Passing false removes every button tint, including one that came from the buttonTint
     * attribute.
     */
    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;

        if (this.useMaterialThemeColors) {
            CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            CompoundButtonCompat.setButtonTintList(this, null);
        }
    }

    public MaterialRadioButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // The theme overlay has to wrap the context inside the super call. The parameter is then
        // reassigned to the wrapped context so that the attributes resolve against the overlay
        // theme.
        super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, defaultStyleRes), attrs, defStyleAttr);
        context = getContext();

        TypedArray a = ThemeEnforcement.obtainStyledAttributes(context, attrs, R.styleable.MaterialRadioButton, defStyleAttr, defaultStyleRes);

        if (a.hasValue(R.styleable.MaterialRadioButton_buttonTint)) {
            CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(context, a, R.styleable.MaterialRadioButton_buttonTint));
        }

        // Only stored at this point; onAttachedToWindow applies it later.
        useMaterialThemeColors = a.getBoolean(
                R.styleable.MaterialRadioButton_useMaterialThemeColors, false);
        a.recycle();
    }
}
