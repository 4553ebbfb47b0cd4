/*
 * Drives a game zone's RecyclerView: one header with background, icon, two pinned articles and
 * section links, then one row per article, then a loading footer. The view type is the layout
 * resource id, so onCreateViewHolder inflates it directly and onBindViewHolder repeats the same
 * position split to pick a bind method. Article rows are plain or image sets, with titles coloured
 * by whether their id is in readArticleIds. This package's click listeners read the
 * package-private fields activity, gameId, gameName, categoryIds, categoryNames and readArticleIds
 * to start the next screen.
 */
package com.pelrinor.shouyouhelper.view.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.pelrinor.shouyouhelper.R;
import com.pelrinor.shouyouhelper.model.GameInfo;
import com.pelrinor.shouyouhelper.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class ZoneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Context for inflation, Picasso and every startActivity call made by this package's
     * listeners.
     */
    Activity activity;

    /**
     * Both counts are 1 and nothing in this class changes them; the position arithmetic in
     * getItemViewType and onBindViewHolder depends on them.
     */
    private int headerCount = 1;
    private int footerCount = 1;
    int gameId;
    String gameName;
    /**
     * Kept by reference from the caller, so rows added to that list appear once the adapter is
     * notified.
     */
    private ArrayList<GameInfo> articles;
    /**
     * Pinned articles for the header, filled by callers through getTopArticles; only the first two
     * are shown.
     */
    private ArrayList<GameInfo> topArticles = new ArrayList<GameInfo>();
    ArrayList<Integer> categoryIds = new ArrayList<Integer>();
    ArrayList<String> categoryNames = new ArrayList<String>();
    /**
     * Maps an article id to its image-set URLs; filled through getSetImagesMap and read in
     * bindImageSetArticle.
     */
    private HashMap<Integer, String[]> setImagesMap = new HashMap<Integer, String[]>();
    /**
     * Null until setReadArticleIds is called, yet read while binding any article row, so it must
     * be supplied before the first article binds; the listeners add to this same set.
     */
    HashSet<Integer> readArticleIds;
    /**
     * When false, bindLoading hides the footer spinner; the change shows only once the footer is
     * rebound.
     */
    private boolean showLoading = true;
    /**
     * Base for the header image URLs; bindHeader appends a size and extension to it.
     */
    private String imageUrlPrefix;

    public ZoneAdapter(Activity activity, int gameId, ArrayList<GameInfo> articles){
        this.activity = activity;
        this.gameId = gameId;
        this.articles = articles;
    }

    @Override
    public int getItemViewType(int position) {
        // E.g. 10 articles give 12 items: position 0 is the header, 11 is the footer (12 - 11 ==
        // 1), and 1 to 10 map to articles 0 to 9.
        int itemCount = this.getItemCount();
        if(position < headerCount){
            return R.layout.recyclerview_header_fragment_zone;
        }
        else if(itemCount - position == footerCount){
            return R.layout.recyclerview_footer;
        }
        GameInfo info = articles.get(position - headerCount);
        // isImageSet picks the image-set layout; onBindViewHolder must branch the same way or the
        // bind looks up IDs the inflated layout lacks.
        if(info.isImageSet()){
            return R.layout.item_fragment_main_image;
        }
        else{
            return R.layout.item_fragment_main_article;
        }
    }

    @Override
    public int getItemCount() {
        return headerCount + articles.size() + footerCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is a layout id from getItemViewType, so it can be inflated as is; attachToRoot
        // is false because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(activity).inflate(viewType, viewGroup, false);
        return new ZoneNewsViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        int itemCount = this.getItemCount();
        if(position < headerCount){
            bindHeader(viewHolder.itemView);
        }
        else if(itemCount - position == footerCount){
            bindLoading(viewHolder.itemView);
        }
        else {
            // Subtracting the header gives the list index, e.g. adapter position 1 is articles[0].
            int index = position - headerCount;
            GameInfo article = articles.get(index);
            if(article.isImageSet()){
                bindImageSetArticle(viewHolder.itemView, article);
            }
            else{
                bindPlainArticle(viewHolder.itemView, article);
            }
        }
    }

    /**
     * Rebuilds the whole header on every bind. Images load from imageUrlPrefix, the pinned slots
     * get text only when topArticles holds enough entries, and each section link gets a new
     * listener.
     */
    public void bindHeader(View convertView){

        ImageView backImageView = (ImageView) convertView.findViewById(R.id.backImageView);
        // The sizes are built into the format, so with prefix P the background URL is
        // P1080_670.jpg and the icon URL is P410_410.png.
        String urlFormat = "%s" + 1080 + "_" + 670 + ".jpg";
        String backUrl = String.format(urlFormat, imageUrlPrefix);
        Picasso.with(activity).load(backUrl).placeholder(R.mipmap.zone_bg_default).fit().into(backImageView);
        View addImageView = convertView.findViewById(R.id.addImageView);
        addImageView.setOnClickListener(new OpenGameListListener(this));
        TextView titleTextView = (TextView) convertView.findViewById(R.id.titleTextView);
        titleTextView.setText(gameName);
        String gameIconUrlFormat = "%s" + 410 + "_" + 410 + ".png";
        String gameIconUrl = String.format(gameIconUrlFormat, imageUrlPrefix);
        ImageView gameImageView = (ImageView) convertView.findViewById(R.id.gameImageView);
        Picasso.with(activity).load(gameIconUrl).placeholder(R.mipmap.bg_npc).fit().into(gameImageView);
        // The extra %d picks the slot, giving P165_165_1.png for the left image and P165_165_2.png
        // for the right.
        String topArticleImageUrlFormat = "%s" + 165 + "_" + 165 + "_%d" + ".png";
        String topLeftArticleImageUrl = String.format(topArticleImageUrlFormat, imageUrlPrefix, 1);
        ImageView topLeftImageView = (ImageView) convertView.findViewById(R.id.topLeftImageView);
        Picasso.with(activity).load(topLeftArticleImageUrl).placeholder(R.mipmap.zone_top_article_default).fit().into(topLeftImageView);
        String topRightArticleImageUrl = String.format(topArticleImageUrlFormat, imageUrlPrefix, 2);
        ImageView topRightImageView = (ImageView) convertView.findViewById(R.id.topRightImageView);
        Picasso.with(activity).load(topRightArticleImageUrl).placeholder(R.mipmap.zone_top_article_default).fit().into(topRightImageView);
        // The slot images always load, but titles and listeners are set only for existing entries;
        // e.g. with one pinned article, the right slot keeps whatever text and listener it already
        // had.
        if(topArticles.size() > 0){
            GameInfo info = topArticles.get(0);
            TextView topLeftTitleTextView = (TextView) convertView.findViewById(R.id.topLeftTitleTextView);
            topLeftTitleTextView.setText(info.getName());
            TextView topLeftClip = (TextView) convertView.findViewById(R.id.topLeftClipTextView);
            topLeftClip.setText(info.getSummary());
            View topLeft = convertView.findViewById(R.id.topLeftLinearLayout);
            topLeft.setOnClickListener(new TopLeftArticleClickListener(this, info));
        }
        if(topArticles.size() > 1){
            GameInfo info = topArticles.get(1);
            TextView topRightTitleTextView = (TextView) convertView.findViewById(R.id.topRightTitleTextView);
            topRightTitleTextView.setText(info.getName());
            TextView topRightClip = (TextView) convertView.findViewById(R.id.topRightClipTextView);
            topRightClip.setText(info.getSummary());
            View topRight = convertView.findViewById(R.id.topRightLinearLayout);
            topRight.setOnClickListener(new TopRightArticleClickListener(this, info));
        }
        // These four links pass the adapter itself, so the activities they start get gameId and
        // related fields as they are at tap time.
        convertView.findViewById(R.id.newsTextView).setOnClickListener(new NewsClickListener(this));
        convertView.findViewById(R.id.strategyTextView).setOnClickListener(new StrategyClickListener(this));
        convertView.findViewById(R.id.eventTextView).setOnClickListener(new EventClickListener(this));
        convertView.findViewById(R.id.showtimeTextView).setOnClickListener(new ShowtimeClickListener(this));
        TextView titleBarTextView = (TextView) convertView.findViewById(R.id.columnTitleBar).findViewById(R.id.titleBarTextView);
        titleBarTextView.setText("每日推荐");
    }

    /**
     * Shows up to three images of an image-set article plus its total count; the padded images
     * array drives display and the full sets array goes to the viewer.
     */
    public void bindImageSetArticle(View convertView, GameInfo article) {

        String sets[] = setImagesMap.get(article.getId());
        // Always three slots and missing ones stay null; e.g. a two-image set leaves images[2]
        // null, and a set of five is cut to its first three.
        String images[] = new String[3];
        if(sets != null){
            for(int i = 0; i < sets.length && i < images.length; i++){
                images[i] = sets[i];
            }
        }
        TextView titleTextView = (TextView) convertView.findViewById(R.id.titleTextView);
        // Read articles get the same colour the click listeners set, others #222222; both cases
        // are set because the view may come recycled from a read row.
        titleTextView.setTextColor(Color.parseColor(readArticleIds.contains(article.getId()) ? "#616161" : "#222222"));
        titleTextView.setText(article.getName());
        ImageView firstImageView = (ImageView) convertView.findViewById(R.id.setImg1ImageView);
        Picasso.with(activity).load(images[0]).placeholder(R.mipmap.img_set_default).fit().centerCrop().into(firstImageView);
        // Each slot listener opens the viewer at its own index and does nothing when its slot is
        // null.
        firstImageView.setOnClickListener(new ZoneFirstImageClickListener(this, images, article, titleTextView, sets));
        ImageView secondImageView = (ImageView) convertView.findViewById(R.id.setImg2ImageView);
        Picasso.with(activity).load(images[1]).placeholder(R.mipmap.img_set_default).fit().centerCrop().into(secondImageView);
        secondImageView.setOnClickListener(new ZoneSecondImageClickListener(this, images, article, titleTextView, sets));
        ImageView thirdImageView = (ImageView) convertView.findViewById(R.id.setImg3ImageView);
        Picasso.with(activity).load(images[2]).placeholder(R.mipmap.img_set_default).fit().centerCrop().into(thirdImageView);
        thirdImageView.setOnClickListener(new ZoneThirdImageClickListener(this, images, article, titleTextView, sets));
        TextView dateTextView = (TextView) convertView.findViewById(R.id.dateTextView);
        dateTextView.setText(DateUtil.formatDate(article.getTime()));
        // The indicator shows the full set size, e.g. "5" for five URLs though three are shown;
        // with no entry it is cleared to empty.
        if(sets != null){
            TextView indicatorTextView = (TextView)convertView.findViewById(R.id.indicatorTextView);
            indicatorTextView.setText(String.valueOf(sets.length));
        }
        else{
            TextView indicatorTextView = (TextView)convertView.findViewById(R.id.indicatorTextView);
            indicatorTextView.setText("");
        }
        // A row whose set has no first image gets no row listener, and passing null also drops any
        // listener left from a recycled row.
        if(images[0] != null){
            convertView.setOnClickListener(new ZoneImageSetClickListener(this, article, titleTextView, sets));
        }
        else {
            convertView.setOnClickListener(null);
        }
    }

    public void setGameName(String gameName){
        this.gameName = gameName;
    }

    public void setReadArticleIds(HashSet<Integer> ids){
        readArticleIds = ids;
    }

    public void setShowLoading(boolean showLoading){
        this.showLoading = showLoading;
    }

    public void bindLoading(View convertView){

        CircleProgressBar progressBar = (CircleProgressBar)convertView.findViewById(R.id.loadingProgressBar);
        if(showLoading){
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setCircleBackgroundEnabled(false);
            progressBar.setColorSchemeColors(
                    Color.parseColor("#5500DDFF"),
                    Color.parseColor("#5599CC00"),
                    Color.parseColor("#55FFBB33"),
                    Color.parseColor("#55FF4444")
            );
        }
        else{
            progressBar.setVisibility(View.GONE);
        }
    }

    public void bindPlainArticle(View convertView, GameInfo article){
        ImageView strategyImageView = (ImageView) convertView.findViewById(R.id.strategyImageView);
        String url = article.getImageUrl();
        // An article without an image URL hides the image view; VISIBLE in the other branch undoes
        // that on recycled rows.
        if(url == null){
            strategyImageView.setVisibility(View.GONE);
        }
        else{
            strategyImageView.setVisibility(View.VISIBLE);
            Picasso.with(activity).load(url).placeholder(R.mipmap.article_default).fit().into(strategyImageView);
        }
        TextView titleTextView = (TextView) convertView.findViewById(R.id.titleTextView);
        titleTextView.setTextColor(Color.parseColor(readArticleIds.contains(article.getId()) ? "#616161" : "#222222"));
        titleTextView.setText(article.getName());
        TextView dateTextView = (TextView) convertView.findViewById(R.id.dateTextView);
        dateTextView.setText(DateUtil.formatDate(article.getTime()));
        convertView.findViewById(R.id.indicatorTextView).setVisibility(View.GONE);
        // The listener marks the article read and recolours this title view, matching the colour
        // chosen above on later binds.
        convertView.setOnClickListener(new ArticleReadClickListener(this, article, titleTextView));
    }

    public void setImageUrlPrefix(String imageUrlPrefix) {
        this.imageUrlPrefix = imageUrlPrefix;
    }

    /**
     * Returns the adapter's own map; entries callers add here are read on the next bind.
     */
    public HashMap<Integer, String[]> getSetImagesMap() {
        return this.setImagesMap;
    }

    /**
     * Gives the adapter's own list for callers to fill in place.
     */
    public ArrayList<GameInfo> getTopArticles() {
        return this.topArticles;
    }

    public ArrayList<Integer> getCategoryIds() {
        return this.categoryIds;
    }

    public ArrayList<String> getCategoryNames() {
        return this.categoryNames;
    }
}
