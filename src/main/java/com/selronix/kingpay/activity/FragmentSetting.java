/*
 * Runs a fragment that, after an account check, wires a grid of entries to their activities and
 * drives an endlessly looping three-image banner. init looks up the views, builds three indicator
 * dots and three banner ImageViews, and sets an adapter that reports Integer.MAX_VALUE pages. It
 * starts the pager on a page divisible by three, then queues the first auto-advance. ImageHandler
 * owns the auto-advance: each message it handles first clears any pending MSG_UPDATE_IMAGE and
 * then decides whether to queue another, so drags, touches and page changes restart the 3-second
 * countdown. The page listener keeps the dots and the handler's page counter in step with the page
 * shown.
 */
package com.selronix.kingpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.R;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.HandBrushUtil;
import com.selronix.kingpay.utils.Utils;

import java.lang.ref.WeakReference;

public class FragmentSetting extends Fragment implements
		View.OnClickListener, HttpEngine.DataListener, ViewPager.OnPageChangeListener {

	private LinearLayout userNoteBook;
	private LinearLayout tuiguang;// 推广
	private LinearLayout banka;
	private LinearLayout licai;
	private LinearLayout daihuan;
	private LinearLayout daikuan;
	private LinearLayout huankuan;
	private LinearLayout zhengxin;
	private LinearLayout shebei;
	private LinearLayout tequan;
	private LinearLayout fenxi;
	private LinearLayout shengji;
	private LinearLayout zhongxin;
	private Button msg;
	private UserData userData;
	private ViewPager viewPager;
	private String brand;
	/**
	 * Page count given to the adapter; it is huge so swiping never reaches an end, and position %
	 * 3 picks the real banner.
	 */
	private int MAX_LENGTH = Integer.MAX_VALUE;
	/**
	 * Indicator dots, one per banner; setImageBackground indexes this array with position %
	 * mImageViews.length, so both arrays must keep the same length.
	 */
	private ImageView[] tips;
	private ImageView[] mImageViews;
	/**
	 * Created in the field initializer so it exists before init schedules on it; it reaches this
	 * fragment only through the weak reference.
	 */
	private ImageHandler handler = new ImageHandler(new WeakReference<FragmentSetting>(this));
	/**
	 * Message codes read by ImageHandler.handleMessage; MSG_PAGE_CHANGED carries the new pager
	 * position in arg1.
	 */
	private static final int MSG_UPDATE_IMAGE = 1;
	private static final int MSG_KEEP_SILENT = 2;
	private static final int MSG_BREAK_SILENT = 3;
	private static final int MSG_PAGE_CHANGED = 4;
	// 轮播间隔时间
	private static final long MSG_DELAY = 3000;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_coffers_layout, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		userData = HandBrushHttpEngine.getInstance().getUserData();
		// When the account check fails, the host activity is finished and init is skipped, so no
		// listeners and no banner timer are ever set up.
		if (!HandBrushUtil.checkAccountSign(getActivity(), userData)) {
			getActivity().finish();
			return;
		}
		init();
	}

	private void init() {
		// Kept for onClick, which picks between two notebook activities by an exact brand match.
		brand = android.os.Build.BRAND;
		// Views are found through the activity, which relies on the fragment's layout already
		// being in the activity's hierarchy when onActivityCreated runs.
		msg = (Button) getActivity().findViewById(R.id.fuwu_msg);
		ViewGroup group = (ViewGroup) getActivity().findViewById(R.id.viewGroup);
		viewPager = (ViewPager) getActivity().findViewById(R.id.viewPager);
		userNoteBook = (LinearLayout) getActivity().findViewById(R.id.userNoteBook);
		banka = (LinearLayout) getActivity().findViewById(R.id.fuwu_banka);
		licai = (LinearLayout) getActivity().findViewById(R.id.fuwu_licai);
		daihuan = (LinearLayout) getActivity().findViewById(R.id.fuwu_daihuan);
		daikuan = (LinearLayout) getActivity().findViewById(R.id.fuwu_daikuan);
		huankuan = (LinearLayout) getActivity().findViewById(R.id.fuwu_huankuan);
		zhengxin = (LinearLayout) getActivity().findViewById(R.id.fuwu_zhengxin);
		shebei = (LinearLayout) getActivity().findViewById(R.id.fuwu_shebei);
		tequan = (LinearLayout) getActivity().findViewById(R.id.fuwu_tequan);
		fenxi = (LinearLayout) getActivity().findViewById(R.id.fuwu_fenxi);
		tuiguang = (LinearLayout) getActivity().findViewById(R.id.fuwu_tuiguang);
		shengji = (LinearLayout) getActivity().findViewById(R.id.fuwu_shengji);
		zhongxin = (LinearLayout) getActivity().findViewById(R.id.zhongxin);
		userNoteBook.setOnClickListener(this);
		zhongxin.setOnClickListener(this);
		banka.setOnClickListener(this);
		licai.setOnClickListener(this);
		daihuan.setOnClickListener(this);
		daikuan.setOnClickListener(this);
		huankuan.setOnClickListener(this);
		zhengxin.setOnClickListener(this);
		shebei.setOnClickListener(this);
		shengji.setOnClickListener(this);
		tequan.setOnClickListener(this);
		fenxi.setOnClickListener(this);
		tuiguang.setOnClickListener(this);
		msg.setOnClickListener(this);
		// 轮播指示点
		tips = new ImageView[3];
		for (int i = 0; i < tips.length; i++) {
			ImageView imageView = new ImageView(getActivity());
			imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
			tips[i] = imageView;
			// Dot 0 starts selected because the starting page chosen below maps to banner 0.
			if (i == 0) {
				tips[i].setBackgroundResource(R.drawable.main_banner_circle_point_selected);
			} else {
				tips[i].setBackgroundResource(R.drawable.main_banner_circle_point_normal);
			}

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 5;
			layoutParams.rightMargin = 5;
			layoutParams.bottomMargin = 5;

			layoutParams.gravity = Gravity.RIGHT;
			group.addView(imageView, layoutParams);
		}
		
		//初始化图片资源
		settingViewPager();
		viewPager.setAdapter(new MyAdapter());// 设置填充ViewPager页面的适配器
		// 设置一个监听器，当ViewPager中的页面改变时调用
		viewPager.setOnPageChangeListener(this);
		// 设置ViewPager的默认项为中间位置，使一开始即可向前滑动
		viewPager.setCurrentItem((MAX_LENGTH) / 2 - (MAX_LENGTH) / 2 % mImageViews.length);

		// Queues the first auto-advance; ImageHandler re-queues it after each run.
		handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
		Utils.newMessage(getActivity(), msg);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Example: position 1073741825 gives 1073741825 % 3 = 2, lighting the third dot.
		setImageBackground(position % mImageViews.length);
		// Routed through the handler so currentItem follows manual swipes, and the next
		// auto-advance moves on from the page shown rather than from a stale count.
		handler.sendMessage(Message.obtain(handler, MSG_PAGE_CHANGED, position, 0));
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Idle re-arms the 3-second timer; dragging sends MSG_KEEP_SILENT, whose handling only
		// clears the pending advance, so the banner holds still under the finger. The settling
		// state matches no case and changes nothing.
		switch (state) {
		case ViewPager.SCROLL_STATE_IDLE:// 当前没有执行滑动
			handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
			break;
		case ViewPager.SCROLL_STATE_DRAGGING:// 执行滑动
			handler.sendEmptyMessage(MSG_KEEP_SILENT);
			break;
		}
	}

	private void setImageBackground(int selectItems) {
		for (int i = 0; i < tips.length; i++) {
			if (i == selectItems) {
				tips[i].setBackgroundResource(R.drawable.main_banner_circle_point_selected);
			} else {
				tips[i].setBackgroundResource(R.drawable.main_banner_circle_point_normal);
			}
		}
	}

	/**
	 * Static, so it holds no hidden reference to the fragment; once the fragment is collected,
	 * handleMessage returns without acting.
	 */
	public static class ImageHandler extends Handler {

		private WeakReference<FragmentSetting> weakReference;
		/**
		 * Pager position that the next auto-advance counts up from; it starts at 0 and is
		 * overwritten from MSG_PAGE_CHANGED's arg1.
		 */
		private int currentItem = 0;

		protected ImageHandler(WeakReference<FragmentSetting> wk) {
			weakReference = wk;
		}

		@Override
		public void handleMessage(Message msg) {
			Log.d("jdoe", "receive message " + msg.what);

			FragmentSetting fragment = weakReference.get();
			if (fragment == null) {
				return;
			}
			// Clearing first leaves at most one advance pending after any handled message, even
			// when the idle listener, the touch listener and this handler have all queued one.
			if (fragment.handler.hasMessages(MSG_UPDATE_IMAGE)) {
				fragment.handler.removeMessages(MSG_UPDATE_IMAGE);
			}
			switch (msg.what) {
			case MSG_UPDATE_IMAGE:
				// Example: after a swipe reported 1073741824, this moves to page 1073741825 and
				// then queues the next step.
				currentItem++;
				fragment.viewPager.setCurrentItem(currentItem);
				fragment.handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
				break;
			case MSG_KEEP_SILENT:
				break;
			case MSG_BREAK_SILENT:
				fragment.handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
				break;
			case MSG_PAGE_CHANGED:
				// 记录当前的页号，避免播放的时候页面显示不正确。
				fragment.handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
				currentItem = msg.arg1;
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Presents MAX_LENGTH pages backed by only three ImageViews: every position with the same
	 * remainder mod 3 returns the same view instance, and isViewFromObject matches by identity.
	 */
	public class MyAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return MAX_LENGTH;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
		}

		@Override
		public Object instantiateItem(View container, int position) {
			try {
				((ViewPager) container).addView(mImageViews[position % mImageViews.length], 0);
			} catch (Exception e) {
			}
			return mImageViews[position % mImageViews.length];
		}
	}
	
	@Override
	public void onClick(View v) {
		// Every view registered in init has a case here; a new entry needs both its
		// setOnClickListener call and a case, or the default ignores its taps.
		switch (v.getId()) {
		case R.id.fuwu_msg:// 消息中心
			startActivity(new Intent(getActivity(), MessageActivity.class));
			break;
		case R.id.fuwu_banka:
			startActivity(new Intent(getActivity(), BankaWebviewActivity.class));
			break;
		case R.id.fuwu_daikuan:
			startActivity(new Intent(getActivity(), FuwuDaiKuanActivity.class));
			break;
		case R.id.fuwu_huankuan:
			startActivity(new Intent(getActivity(), HuankuanWebviewActivity.class));
			break;
		case R.id.fuwu_shebei:
			startActivity(new Intent(getActivity(), ShebeiWebviewActivity.class));
			break;
		case R.id.fuwu_zhengxin:
			startActivity(new Intent(getActivity(), ZhengxinWebviewActivity.class));
			break;
		case R.id.fuwu_licai:
			startActivity(new Intent(getActivity(), FuwuLicaiActivity.class));
			break;
		case R.id.userNoteBook:
			// brand is Build.BRAND captured in init; equals is case-sensitive, so only these two
			// exact strings open UserNoteBook, and every other brand gets UserNoteBook2.
			if(brand.equals("Coolpad")||brand.equals("Xiaomi"))
			{
				startActivity(new Intent(getActivity(), UserNoteBook.class));}
			else
			{
				startActivity(new Intent(getActivity(), UserNoteBook2.class));
			}
			
			break;
		case R.id.zhongxin:
			startActivity(new Intent(getActivity(), ZhongXinDirect.class));
			break;
		case R.id.fuwu_daihuan:
			startActivity(new Intent(getActivity(), DaihuanWebviewActivity.class));
			break;
		case R.id.fuwu_tequan:
			startActivity(new Intent(getActivity(), FuwuTequanActivity.class));
			break;
		case R.id.fuwu_fenxi:
			startActivity(new Intent(getActivity(), FuwuFenxiActivity.class));
			break;
		case R.id.fuwu_shengji:
			startActivity(new Intent(getActivity(), FuwuShengjiActivity.class));
			break;
		case R.id.fuwu_tuiguang:
			startActivity(new Intent(getActivity(), FuwuTuiguangActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void onReceivedData(int apiId, Object object, int errorId) {
		// Only errorId 1 gets a reaction, the dialog from UtilDialog; the returned object is never
		// read.
		if (errorId == 1) {
			UtilDialog.showNetDisconnectDialog();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// msg is assigned in init, which runs in onActivityCreated before the first onResume; this
		// repeats init's call each time the fragment resumes.
		Utils.newMessage(getActivity(), msg);
	}

	@Override
	public void onRequestStart(int apiId) {
	}

	@Override
	public void onRequestEnd(int apiId) {
	}


	/**
	 * Builds the three banner pages. Each banner opens the web page with its index as type, "0" to "2".
	 */
	private void settingViewPager()
	{
		mImageViews = new ImageView[3];
		for(int i=0;i<mImageViews.length;i++){
			ImageView imageView=new ImageView(getActivity());
			mImageViews[i]=imageView;
			if(i==0){
				imageView.setImageResource(R.drawable.banner11);
			}else if(i==1){
				imageView.setImageResource(R.drawable.banner22);
			}else if(i==2){
				imageView.setImageResource(R.drawable.banner33);
			}
			// Copied to a final local so the anonymous listener can capture the loop index.
			final int finalI = i;
			mImageViews[i].setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(getActivity(),ViewpagerWebViewActivity.class);
					
					if(finalI==0)
					{
						intent.putExtra("type", "0");
						startActivity(intent);
					}else if(finalI==1)
					{
						intent.putExtra("type", "1");
						startActivity(intent);
					}else if(finalI==2)
					{
						intent.putExtra("type", "2");
						startActivity(intent);
					}
				}
			});

			// Returning false lets the click listener above still receive the tap. DOWN cancels
			// the pending advance and UP or CANCEL re-queues it, so a pressed banner does not
			// slide away.
			mImageViews[i].setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent motionEvent) {
					switch (motionEvent.getAction()) {
						case MotionEvent.ACTION_DOWN:
							handler.removeMessages(MSG_UPDATE_IMAGE);
							break;
						case MotionEvent.ACTION_CANCEL:
						case MotionEvent.ACTION_UP:
							handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
							break;
						default:
							break;
					}
					return false;
				}
			});
		}
	}
}
