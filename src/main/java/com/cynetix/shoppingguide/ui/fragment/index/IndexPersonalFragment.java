/*
 * Shows the personal menu screen and forwards every user action to a PersonalPresenter.
 * initPresenter creates PersonalPresenterImpl with this fragment as its PersonalView, and
 * onCreateView binds the annotated views. initView then registers the fragment as click listener
 * on eleven rows, marks prepared and tries the lazy load. onClick maps each row id to a presenter
 * call, most with a numeric page code, while the PersonalView getters give the presenter the bound
 * text, image and layout views. Data loads only when the visible and prepared flags from
 * BaseFragment are both true.
 */
package com.cynetix.shoppingguide.ui.fragment.index;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app548076.R;
import com.cynetix.shoppingguide.presenter.fpresenter.PersonalPresenterImpl;
import com.cynetix.shoppingguide.presenter.fpresenter.contract.PersonalPresenter;
import com.cynetix.shoppingguide.ui.fragment.contract.PersonalView;
import com.cynetix.shoppingguide.ui.fragment.base.BaseFragment;

public class IndexPersonalFragment extends BaseFragment implements View.OnClickListener, PersonalView {

    private PersonalPresenter presenter;

    @Bind(R.id.linear_to_myorder)
    LinearLayout linearToMyorder;
    @Bind(R.id.linear_to_mycar)
    LinearLayout linearToMycar;
    @Bind(R.id.linear_to_logistics)
    LinearLayout linearToLogistics;
    @Bind(R.id.linear_to_after_sale)
    LinearLayout linearToAfterSale;
    @Bind(R.id.linear_personal_foot)
    LinearLayout linearPersonalFoot;
    @Bind(R.id.linear_personal_suggestion)
    LinearLayout linearPersonalSuggestion;
    @Bind(R.id.linear_personal_service)
    LinearLayout linearPersonalService;
    @Bind(R.id.linear_personal_about_us)
    LinearLayout linearPersonalAboutUs;
    @Bind(R.id.linear_personal_clear_cache)
    LinearLayout linearPersonalClearCache;
    @Bind(R.id.linear_personal_share)
    LinearLayout linearPersonalShare;
    @Bind(R.id.linear_personal_update)
    LinearLayout linearPersonalUpdate;
    @Bind(R.id.image_personal_top_logo)
    ImageView imagePersonalTopLogo;
    @Bind(R.id.tv_personal_cache_size)
    TextView tvPersonalCacheSize;
    @Bind(R.id.tv_personal_version_name_remind)
    TextView tvPersonalVersionNameRemind;
    @Bind(R.id.tv_personal_version_name)
    TextView tvPersonalVersionName;
    @Bind(R.id.tv_personal_version_name_notification)
    TextView tvPersonalVersionNameNotification;
    @Bind(R.id.linear_version_name)
    LinearLayout linearVersionName;

    /**
     * Only keyCode is checked and event is ignored, so this is true for any action on the back
     * key, press or release.
     */
    public static boolean isBackKey(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    /**
     * The tag goes into the arguments bundle under the key "tag"; setArguments is called before
     * returning, so the framework keeps it if it re-creates the fragment.
     */
    public static IndexPersonalFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexPersonalFragment fragment = new IndexPersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onLazyLoad() {
        // Load only once the views are prepared and the fragment is visible
        if (visible && prepared) {
            // presenter must already exist here, so initPresenter has to run before the first call
            // where both flags are true; otherwise this throws NullPointerException.
            presenter.loadData();
        }
    }

    @Override
    protected void initView() {
        // Every row gets the same listener and onClick tells them apart by view id; a bound row
        // left out of this list never reaches onClick.
        linearToMyorder.setOnClickListener(this);
        linearToMycar.setOnClickListener(this);
        linearToLogistics.setOnClickListener(this);
        linearToAfterSale.setOnClickListener(this);
        linearPersonalFoot.setOnClickListener(this);
        linearPersonalSuggestion.setOnClickListener(this);
        linearPersonalService.setOnClickListener(this);
        linearPersonalAboutUs.setOnClickListener(this);
        linearPersonalClearCache.setOnClickListener(this);
        linearPersonalShare.setOnClickListener(this);
        linearPersonalUpdate.setOnClickListener(this);
        // prepared is set only after the listeners are in place, then a load is tried at once; if
        // the fragment is not yet visible, nothing loads here.
        prepared = true;
        onLazyLoad();
    }

    @Override
    public void initPresenter() {
        // Passes this fragment as the PersonalView, so the presenter reaches the views through the
        // getters below and the activity through getHostActivity.
        presenter = new PersonalPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        // Returns null when the fragment is not attached to an activity.
        return getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs on the view BaseFragment returned; the getters below return null before
        // this and again after onDestroyView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public TextView getCacheSizeView() {
        return tvPersonalCacheSize;
    }

    @Override
    public TextView getVersionNameRemindView() {
        return tvPersonalVersionNameRemind;
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates and stores rootView; the views inside it are bound later in onCreateView.
        rootView = inflater.inflate(R.layout.fragment_index_personal, container, false);
    }

    @Override
    public TextView getVersionNameView() {
        return tvPersonalVersionName;
    }

    @Override
    public TextView getVersionNameNotificationView() {
        return tvPersonalVersionNameNotification;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears all seventeen bound fields, so the view getters return null from here on.
        ButterKnife.unbind(this);
    }

    @Override
    public LinearLayout getVersionNameLayout() {
        return linearVersionName;
    }

    @Override
    public ImageView getTopLogoView() {
        return imagePersonalTopLogo;
    }

    @Override
    public void onClick(View v) {
        // Only the eleven row ids that initView registers have a case; any other id falls to
        // default and does nothing.
        switch (v.getId()) {
            case R.id.linear_personal_foot:
                // Codes 20005 to 20008 go to openPersonalPage unchanged; the clear cache, share
                // and update rows call methods without a code.
                presenter.openPersonalPage(20005);
                break;
            case R.id.linear_personal_suggestion:
                presenter.openPersonalPage(20006);
                break;
            case R.id.linear_personal_service:
                presenter.openPersonalPage(20007);
                break;
            case R.id.linear_personal_clear_cache:
                presenter.clearCache();
                break;
            case R.id.linear_personal_share:
                presenter.share();
                break;
            case R.id.linear_personal_update:
                presenter.checkUpdate();
                break;
            case R.id.linear_personal_about_us:
                presenter.openPersonalPage(20008);
                break;
            case R.id.linear_to_myorder:
                // Trade codes do not follow row order: the myorder row sends 30002 and the mycar
                // row 30001.
                presenter.openTradePage(30002);
                break;
            case R.id.linear_to_mycar:
                presenter.openTradePage(30001);
                break;
            case R.id.linear_to_logistics:
                presenter.openTradePage(30003);
                break;
            case R.id.linear_to_after_sale:
                presenter.openTradePage(30004);
                break;
            default:
                break;
        }
    }
}
