// Stand-in for the colour-picker library's com.github.dhaval2404.colorpicker.adapter.MaterialColorPickerAdapter: one swatch a colour, a tick on the selected one.
package com.github.dhaval2404.colorpicker.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.transport.ClickHandler;
import com.github.dhaval2404.colorpicker.model.ColorShape;
import com.tellerex.prm.R;

public class MaterialColorPickerAdapter extends RecyclerView.Adapter<MaterialColorPickerAdapter.SwatchHolder> {
    public List<String> items;
    public String selected;
    public ColorShape colorShape = ColorShape.CIRCLE;
    /** When true the tick is drawn white on dark swatches and black on light ones. */
    public boolean tickColorPerCard;

    public MaterialColorPickerAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public SwatchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color_swatch, parent, false);
        return new SwatchHolder(view);
    }

    @Override
    public void onBindViewHolder(SwatchHolder holder, int position) {
        String hex = items.get(position);
        int color = Color.parseColor(hex);
        GradientDrawable swatch = new GradientDrawable();
        swatch.setShape(colorShape == ColorShape.SQAURE ? GradientDrawable.RECTANGLE : GradientDrawable.OVAL);
        swatch.setColor(color);
        holder.colorView.setBackground(swatch);
        holder.checkIcon.setVisibility(hex.equals(selected) ? View.VISIBLE : View.GONE);
        if (tickColorPerCard) {
            boolean dark = Color.luminance(color) < 0.5f;
            holder.checkIcon.setColorFilter(dark ? Color.WHITE : Color.BLACK);
        }
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new ClickHandler(this));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class SwatchHolder extends RecyclerView.ViewHolder {
        public final View colorView;
        public final ImageView checkIcon;

        public SwatchHolder(View view) {
            super(view);
            colorView = view.findViewById(R.id.colorView);
            checkIcon = view.findViewById(R.id.checkIcon);
        }
    }
}
