/*
 * Switches the account page between a signed-out layout with a login button and a signed-in layout
 * that shows the user's name, picture and favourite recipe names. The stored flag getIsAccSet
 * decides which layout shows and whether AppRepository is queried at all. Three LiveData fields
 * carry the repository's answers back: the user record, the favourites list, and the result of
 * writing a new account, which only re-runs showAccount. Login sets the flag after an anonymous
 * Firebase sign-in, and logout clears the preferences. All observers are tied to the view's
 * lifecycle, so they are removed when the view is destroyed.
 */
package com.sd.yumsnacks.Fragments;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.sd.yumsnacks.Entites.RecipeListItem;
import com.sd.yumsnacks.Entites.User;
import com.sd.yumsnacks.Model.AppRepository;
import com.sd.yumsnacks.MyApplication;
import com.sd.yumsnacks.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The account page: a login button when signed out; the user and the names of their favourite
 * recipes when signed in.
 */
public class FavoriteFragment extends Fragment {

    @BindView(R.id.profile_image)
    ImageView profile_image;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.favRecipes)
    TextView favRecipes;
    @BindView(R.id.logout)
    TextView logout;
    @BindView(R.id.noResultLay)
    LinearLayout noResultLay;
    @BindView(R.id.userLay)
    LinearLayout userLay;
    @BindView(R.id.btnLogin)
    Button btnLogin;

    /**
     * Released in onDestroyView, so the bound views are not held after the fragment's view is
     * gone.
     */
    Unbinder unbinder;
    MutableLiveData<User> userResponse = new MutableLiveData<>();
    MutableLiveData<List<RecipeListItem>> favResponse = new MutableLiveData<>();
    /**
     * The posted message itself is ignored; any value makes the observer re-run showAccount with
     * the flag that login has just set.
     */
    MutableLiveData<String> accResponse = new MutableLiveData<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_favorite, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        userResponse.observe(getViewLifecycleOwner(), new Observer<User>() {
            @Override
            public void onChanged(User user) {
                // A null user keeps whatever name and picture are already shown.
                if (user == null)
                    return;
                name.setText(user.name);
                // A null or empty image URL falls back to the launcher icon instead of a Picasso
                // load.
                if (!TextUtils.isEmpty(user.imageUrl))
                    Picasso.get().load(user.imageUrl).into(profile_image);
                else
                    profile_image.setImageResource(R.mipmap.ic_launcher);
            }
        });
        favResponse.observe(getViewLifecycleOwner(), new Observer<List<RecipeListItem>>() {
            @Override
            public void onChanged(List<RecipeListItem> items) {
                // An empty list produces empty text.
                List<String> names = new ArrayList<>();
                for (RecipeListItem item : items)
                    names.add(item.getName());
                // The names go one per line, so ["Muffins", "Soup"] shows as "Muffins\nSoup".
                favRecipes.setText(TextUtils.join("\n", names));
            }
        });
        accResponse.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String message) {
                showAccount();
            }
        });

        // Sets the layouts from the stored flag as soon as the view exists, before any click.
        showAccount();
        return rootView;
    }

    /**
     * Both visibilities are set on every call, so exactly one layout shows. Only when signed in
     * are the two repository reads started; their results come back through userResponse and
     * favResponse.
     */
    void showAccount() {
        boolean signedIn = MyApplication.prefsHelper.getIsAccSet();
        noResultLay.setVisibility(signedIn ? View.GONE : View.VISIBLE);
        userLay.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        if (signedIn) {
            AppRepository.getInstance(getActivity()).getUserInfo(userResponse);
            AppRepository.getInstance(getActivity()).getAllFavRecipes(favResponse);
        }
    }

    @OnClick(R.id.btnLogin)
    void login() {
        // Only success is handled; a failed sign-in changes no preference and no layout.
        FirebaseAuth.getInstance().signInAnonymously().addOnSuccessListener(new OnSuccessListener<AuthResult>() {
            @Override
            public void onSuccess(AuthResult result) {
                FirebaseUser user = result.getUser();
                // The udid is stored before addUserAcc runs, and AccountTest then finds the new
                // record under users/<udid>.
                MyApplication.prefsHelper.setUdid(user.getUid());
                MyApplication.prefsHelper.setEmail(user.getEmail());
                // The flag must be true before addUserAcc posts to accResponse, so that the
                // resulting showAccount reveals the user layout.
                MyApplication.prefsHelper.setIsAccSet(true);
                // A user without a photo gets a null image URL, which the userResponse observer
                // turns into the launcher icon.
                Uri photo = user.getPhotoUrl();
                AppRepository.getInstance(getActivity()).addUserAcc(
                        new User(user.getDisplayName(), photo == null ? null : photo.toString()), accResponse);
            }
        });
    }

    @OnClick(R.id.logout)
    void logoutClicked() {
        FirebaseAuth.getInstance().signOut();
        // Clearing removes the udid and the account flag (AccountTest checks both), so showAccount
        // then shows the login layout.
        MyApplication.prefsHelper.clear();
        showAccount();
    }

    @OnClick(R.id.email)
    void emailClicked() {
        // A mailto URI with no address, sent with ACTION_SENDTO so that only apps that handle mail
        // respond.
        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
