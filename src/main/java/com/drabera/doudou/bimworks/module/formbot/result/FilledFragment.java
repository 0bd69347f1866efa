/*
 * Shows the people who have submitted a form as a vertical list. The data travels as a
 * Parceler-wrapped SubmitResult in the fragment arguments, set by newInstance and unwrapped again
 * on each start.
 */
package com.drabera.doudou.bimworks.module.formbot.result;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.formbot.result.data.SubmitResult;
import com.drabera.hnaresearch.BaseFragment;

import org.parceler.Parcels;

public class FilledFragment extends BaseFragment {
    @BindView(R.id.rv_formbot_list)
    RecyclerView recyclerView;
    private SubmitResult submitResult;

    /**
     * Stores the wrapped result under the "submits" key, which setupList reads back, so both
     * places must use the same key.
     */
    public static FilledFragment newInstance(SubmitResult cs) {
        Bundle bundle = new Bundle();
        Parcelable parcelable = Parcels.wrap(cs);
        bundle.putParcelable("submits", parcelable);
        FilledFragment fragment = new FilledFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_formbot_filled;
    }

    @Override
    public void onStart() {
        super.onStart();
        setupList();
    }

    /**
     * Runs on every start, so the adapter is rebuilt from the arguments each time. When the submit
     * list is null no adapter is attached and the list stays empty.
     */
    private void setupList() {
        Parcelable parcelable = getArguments().getParcelable("submits");
        submitResult = Parcels.unwrap(parcelable);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        SubmitAdapter adapter = new SubmitAdapter(getActivity());
        adapter.setFillType(SubmitAdapter.FillType.FILLED_TYPE);
        if (submitResult.getSubmits() != null) {
            adapter.setSubmiters(submitResult.getSubmits());
            recyclerView.setAdapter(adapter);
        }
    }
}
