/*
 * Launch screen with no layout of its own: it loads the default category's azkar (id 2 when the
 * theme type is 1, otherwise id 1), passes them to HomeActivity in the intent and finishes, so
 * Back from the home screen does not return here.
 */
package com.evrovo.muzakkir.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evrovo.muzakkir.models.Zikr;
import com.evrovo.muzakkir.utils.AppUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends AppCompatActivity {

    /**
     * Set in the constructor to the activity itself; it is only used as a Context from onCreate
     * on, once the base context is attached.
     */
    private Context context;

    public SplashActivity() {
        context = this;
    }

    private void launchHome(List<Zikr> azkarList) {
        Intent intent = new Intent(context, HomeActivity.class);
        // The key must match the one HomeActivity reads, and the cast requires an ArrayList.
        intent.putParcelableArrayListExtra("azkarList", (ArrayList<Zikr>) azkarList);
        startActivity(intent);
        finish();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        List<Zikr> azkarList = new ArrayList<>();

        if (AppUtils.getThemeType(context) == 1) {
            azkarList = Zikr.forCategory(2, context);
        } else azkarList = Zikr.forCategory(1, context);

        launchHome(azkarList);
    }
}
