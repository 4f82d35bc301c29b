/*
 * Shows a three-page onboarding carousel. The activity builds one LandingFragment per page from
 * string and drawable resources and hands them in order to LandingFragmentsPagerAdapter. It then
 * binds a TabLayout to the same ViewPager so the tabs follow the pages, and a close button
 * finishes the activity.
 */
package com.ibm.health.engine.landing

import android.os.Bundle
import android.widget.Button
import android.widget.ImageButton
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ibm.health.engine.R

class LandingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_landing_activity)

        findViewById<ImageButton>(R.id.ega_landing_close_button).setOnClickListener { finish() }
        findViewById<Button>(R.id.ega_landing_action_button).setOnClickListener {
            Toast.makeText(this, "Action button was clicked", Toast.LENGTH_SHORT).show()
        }

        // The pages are created once here and held by the adapter, so page order equals list
        // order; adding a page means adding another createInstance call with its own title, text
        // and image.
        findViewById<ViewPager>(R.id.ega_pager).adapter = LandingFragmentsPagerAdapter(
                supportFragmentManager,
                listOf(
                        LandingFragment.createInstance(
                                getString(R.string.ega_landing_title_1),
                                getString(R.string.ega_landing_text_1),
                                R.drawable.ega_ic_landing_screen_1
                        ),
                        LandingFragment.createInstance(
                                getString(R.string.ega_landing_title_2),
                                getString(R.string.ega_landing_text_2),
                                R.drawable.ega_ic_landing_screen_2
                        ),
                        LandingFragment.createInstance(
                                getString(R.string.ega_landing_title_3),
                                getString(R.string.ega_landing_text_3),
                                R.drawable.ega_ic_landing_screen_3
                        )
                )
        )

        // setupWithViewPager creates one tab per adapter page and keeps the selected tab in step
        // with swipes between pages.
        findViewById<TabLayout>(R.id.ega_tab_layout).setupWithViewPager(findViewById(R.id.ega_pager))
    }
}
