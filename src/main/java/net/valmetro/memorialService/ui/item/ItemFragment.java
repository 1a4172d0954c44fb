package net.valmetro.memorialService.ui.item;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import net.valmetro.memorialService.R;
import net.valmetro.memorialService.databinding.FragmentItemBinding;

/**
 * アイテム（下のタブ）。コインのチャージ画面へ進む。
 */
public class ItemFragment extends Fragment {
    private FragmentItemBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentItemBinding.inflate(inflater, container, false);

        binding.chargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavHostFragment.findNavController(ItemFragment.this).navigate(R.id.action_navigation_item_to_chargeFragment);
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
