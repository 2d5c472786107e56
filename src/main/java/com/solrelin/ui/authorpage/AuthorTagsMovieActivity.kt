/*
 * Shows the works of one author under one tag. It reads the author id, tag id and title from the
 * launching intent and titles a white toolbar. The toolbar's back button finishes the activity. A
 * MovieFragment for that author and tag is placed into flTagsMovie.
 */
package com.solrelin.ui.authorpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.solrelin.R
import com.solrelin.databinding.ActivityAuthorTagsMovieBinding
import com.solrelin.ui.authorpage.movieandstate.MovieFragment

class AuthorTagsMovieActivity : AppCompatActivity() {
    lateinit var binding: ActivityAuthorTagsMovieBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_author_tags_movie)
        // Missing int extras default to 0, which is then passed on to MovieFragment.
        val authorid = intent.getIntExtra("author_id", 0)
        val tagid = intent.getIntExtra("tag_id", 0)
        val title = intent.getStringExtra("title")
        val movieFragment = MovieFragment.newInstance(authorid, tagid.toString())
        binding = ActivityAuthorTagsMovieBinding.inflate(LayoutInflater.from(this))
        findViewById<RelativeLayout>(R.id.toolbar).setBackgroundResource(R.color.white)
        // A missing title extra appears as the text null before the suffix.
        findViewById<RelativeLayout>(R.id.toolbar).findViewById<TextView>(R.id.tv_title).text = title + "类的作品"
        findViewById<RelativeLayout>(R.id.toolbar).findViewById<ImageView>(R.id.iv_back).setOnClickListener(View.OnClickListener { finish() })
        supportFragmentManager.beginTransaction().add(R.id.flTagsMovie, movieFragment).commit()
    }
}
