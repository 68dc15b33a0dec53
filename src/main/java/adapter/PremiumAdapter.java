/*
 * Shows premium items, each a name and a logo taken from PremiumModel, as an effectively endless
 * list that repeats the models in order.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cynenix.imagecompressor.model.PremiumModel;

import java.util.ArrayList;

import app.ui.binding.PremiumItemBinding;

public class PremiumAdapter extends RecyclerView.Adapter {
    ArrayList premiumModels;
    Activity activity;

    public PremiumAdapter(Activity activity, ArrayList premiumModels) {
        this.activity = activity;
        this.premiumModels = premiumModels;
    }


    public static class PremiumViewHolder extends RecyclerView.ViewHolder {

        PremiumItemBinding binding;

        public PremiumViewHolder(PremiumItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public void bindItem(PremiumViewHolder holder, int position) {
        // Position 10 with 4 models gives index 2, the third model.
        PremiumModel item = (PremiumModel) premiumModels.get(position % premiumModels.size());
        holder.binding.name.setText(item.getName());
        holder.binding.logo.setImageResource(item.getLogo());
    }


    @NonNull
    @Override
    public PremiumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PremiumItemBinding binding =  PremiumItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new PremiumViewHolder(binding);
    }

    // endless list; bindItem repeats the models by position modulo their count
    @Override
    public int getItemCount() {
        return premiumModels == null ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((PremiumViewHolder) holder, position);
    }
}
