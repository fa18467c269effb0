/*
 * A RelativeLayout banner that pages through AdvertisementVO images in an auto-scrolling looping
 * pager, with a dot indicator when there is more than one ad. onFinishInflate finds the pager,
 * setBannerSize sizes the view and adds the indicator, and setData then builds the adapter and
 * starts auto-scroll, so setBannerSize has to run before setData. While a finger is down,
 * auto-scroll is paused and mostly vertical drags are handed to the parent. A tap on a page goes
 * to the registered OnItemClickListener if there is one; otherwise excuteNavgation routes by the
 * ad's pageId and logs an event.
 */
package com.melvezo.maojiuhui.view.banner;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.model.data.AdvertisementVO;
import com.solneria.router.core.RouteManager;
import com.lorravex.zl.MyApplicationContext;
import com.lorravex.zl.common.glide.ImageLoaderManager;
import com.lorravex.zl.util.DisplayUtil;
import com.lorravex.zl.util.MobclickAgentUtil;

import java.util.List;

/**
 * 点击banner可响应click点击事件 可使用onItemClickListener
 */
public class AutoSlideBanner extends RelativeLayout {

	private Context context;

	private List<AdvertisementVO> data;

	private AutoScrollLoopViewPager viewPager;

	private static final boolean AUTO_SCROLL_ENABLED = true;
	/**
	 * setData multiplies this by 1000, so setInterval receives 5000.
	 */
	private static final int AUTO_SCROLL_INTERVAL_MS = 5;

	/**
	 * Origin of the current gesture as seen by dispatchTouchEvent, compared with each ACTION_MOVE
	 * position to tell vertical drags from horizontal ones.
	 */
	private int downX, downY;
	/**
	 * A separate gesture origin for onInterceptTouchEvent, used only when there is exactly one ad.
	 */
	private int interceptDownX, interceptDownY;

	private CircleIndicator indicator;

	/**
	 * The fl_banner child that holds the indicator; it is assigned in setBannerSize.
	 */
	RelativeLayout bannerLayout;

	public AutoSlideBanner(Context context) {
		this(context, null);
	}

	public AutoSlideBanner(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AutoSlideBanner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		self = this;
		this.context = context;
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public AutoSlideBanner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);

		self = this;
		this.context = context;
	}

	/**
	 * Each call installs a fresh adapter over the given list and restarts auto-scroll. The list
	 * must be non-null because initUI reads its size.
	 */
	public void setData(List<AdvertisementVO> data) {
		this.data = data;

		initUI(context);

		viewPager.setInterval(AUTO_SCROLL_INTERVAL_MS * 1000);

		if (AUTO_SCROLL_ENABLED) {
			viewPager.startAutoScroll();
		}
	}

	public List<AdvertisementVO> getData() {
		return data;
	}

	/**
	 * Returns the pager found in onFinishInflate, or null before then.
	 */
	public AutoScrollLoopViewPager getViewPager() {
		if (viewPager != null) {
			return viewPager;
		}
		return null;
	}

	public void setDurtion(double factor) {
		viewPager.setAutoScrollDurationFactor(factor);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	/**
	 * With two or more ads the indicator is shown, bound to the pager and set to dot 0. With zero
	 * or one ad it is hidden and the pager stops taking focus.
	 */
	private void initUI(Context context) {
		viewPager.setAdapter(new AdvertisePagerAdapter(context, data));
		if (data.size() > 1) {
			indicator.setVisibility(VISIBLE);
			indicator.setViewPager(viewPager);
			indicator.setSelectedPos(0);
			viewPager.setFocusable(true);
			viewPager.setFocusableInTouchMode(true);
		} else {
			indicator.setVisibility(GONE);
			viewPager.setFocusable(false);
			viewPager.setFocusableInTouchMode(false);
		}
	}

	/**
	 * Reference to this view for the layout listener in setBannerSize, where this means the
	 * listener.
	 */
	AutoSlideBanner self;

	/**
	 * Claims the gesture from the parent on ACTION_DOWN and pauses auto-scroll until ACTION_UP or
	 * ACTION_CANCEL. Every event is still passed on to the children afterwards.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.getParent().requestDisallowInterceptTouchEvent(true);
				downX = (int) ev.getX();
				downY = (int) ev.getY();
				if (AUTO_SCROLL_ENABLED) {
					viewPager.stopAutoScroll();
				}
				break;

			case MotionEvent.ACTION_MOVE:
				int moveX = (int) ev.getX();
				int moveY = (int) ev.getY();
				int disX = Math.abs(moveX - downX);
				int disY = Math.abs(moveY - downY);
				// Mostly vertical drags are released to the parent so a surrounding scroll can
				// take them. For example, a down at (100,100) and a move to (110,140) give disX 10
				// and disY 40, so the parent may intercept.
				if (disY > disX) {
					this.getParent().requestDisallowInterceptTouchEvent(false);
				} else {
					this.getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (AUTO_SCROLL_ENABLED) {
					viewPager.startAutoScroll();
				}
				break;

			default:
				break;
		}

		return super.dispatchTouchEvent(ev);
	}

	/**
	 * With exactly one ad the pager has nothing to page to, so the banner takes clearly horizontal
	 * drags itself. Every other case falls through to RelativeLayout.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {

		// 只有一张图时，明显的横向滑动由自身拦截
		if (data != null && data.size() == 1) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					interceptDownX = (int) event.getX();
					interceptDownY = (int) event.getY();
					break;

				case MotionEvent.ACTION_MOVE:
					int moveX = (int) event.getX();
					int moveY = (int) event.getY();
					int disX = Math.abs(moveX - interceptDownX);
					int disY = Math.abs(moveY - interceptDownY);
					// Intercepts only when the drag is more horizontal than vertical and more than
					// 20 pixels sideways: a move of (30, 5) from the down point intercepts, while
					// (15, 2) does not.
					if (disY < disX && disX > 20) {
						return true;
					} else {
						return false;
					}

				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					break;
				default:
					break;
			}
		}

		return super.onInterceptTouchEvent(event);
	}

	private OnItemClickListener onItemClickListener;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// The pager lookup is skipped in the layout editor preview.
		if (!isInEditMode()) {
			viewPager = (AutoScrollLoopViewPager) findViewById(R.id.picslooper);
			viewPager.setFocusable(true);
		}
	}

	/**
	 * On the next global layout, sets the banner's height from the screen width and the given
	 * ratio. It then adds a bottom-centred CircleIndicator to fl_banner; each call adds another
	 * indicator.
	 */
	public void setBannerSize(final int ratioWidth, final int ratioHeight) {
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Removed on its first run so the resize happens once. bannerLayout is assigned
				// below, before this callback can run.
				bannerLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				int width  = DisplayUtil.getScreenWidth();
				// Integer math: a 1080-pixel screen with ratio 16:9 gives 1080 * 9 / 16 = 607.
				// ratioWidth must be non-zero.
				int height = width * ratioHeight / ratioWidth;
				ViewGroup.LayoutParams layoutParams = self.getLayoutParams();
				layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
				layoutParams.height = height;
				self.setLayoutParams(layoutParams);
			}
		});
		bannerLayout = (RelativeLayout) findViewById(R.id.fl_banner);
		indicator = new CircleIndicator(context, null);
		RelativeLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
				.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		indicator.setLayoutParams(layoutParams);
		indicator.setDotMargin(10);
		bannerLayout.addView(indicator);
	}

	/**
	 * Pages are plain ImageViews that serve as their own keys, so isViewFromObject is an identity
	 * check and destroyItem removes the view. Items are cast to AdvertisementVO whatever T is.
	 */
	public class AdvertisePagerAdapter<T> extends PagerAdapter {

		private List<T> items;
		Context context;

		public AdvertisePagerAdapter(Context context, List<T> items) {
			super();
			this.context = context;
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Folds any position into range, including negative ones from a looping pager. With 3
			// items, 7 becomes (3 + 1) % 3 = 1 and -1 becomes (3 - 1) % 3 = 2.
			position = (getCount() + position % getCount()) % getCount();
			ImageView imageView = new ImageView(context);

			final AdvertisementVO item = (AdvertisementVO) items.get(position);

			imageView.setScaleType(ImageView.ScaleType.FIT_XY);

			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A registered listener replaces the built-in navigation entirely.
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(v, item);
						return;
					}

					excuteNavgation(imageView.getContext(),  item);
					}
			});

			ImageLoaderManager.getInstance().showAdvertiseImage(MyApplicationContext.context, item.getListImage(), imageView);
			container.addView(imageView);
			return imageView;
		}
	}

	/**
	 * Does nothing for a null ad. Otherwise it routes to the path held under "pageId" in the ad
	 * info, passes the whole ad info map as route params, and then reports analytics event "2003"
	 * with the ad title.
	 */
	final void excuteNavgation(Context context, AdvertisementVO vo) {
		if (vo != null) {
			String adId = (String) vo.getAdInfo().get("pageId");
			RouteManager.getInstance().build(adId).withParams(vo.getAdInfo()).go(context);
			MobclickAgentUtil.onEvent(context, "2003", vo.getTitle());
		}
	}

	public interface OnItemClickListener {
		void onItemClick(View v, AdvertisementVO item);

	}

}
