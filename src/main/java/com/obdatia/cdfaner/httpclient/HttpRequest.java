/*
 * Wraps each forum API call the app makes in a static method that builds a URL or form body, sends
 * it through the client returned by HttpAPI.getAsyncHttpClient, logs the status and body, and
 * turns the JSON reply into a CDFanerVO with a converter chosen for that module before passing it
 * to an HttpRequestCallBack. One static ProgressDialog is shown before a request when the
 * description text is non-empty and is hidden when the final handler of that call finishes, so
 * every request shares the same dialog. Within this class only the topic list uses the response
 * cache: it reads it when offline or after a failed request, and writes it after a successful one.
 * The avatar upload and the search each start a second request from the result of the first. Most
 * handlers wrap conversion and the callback in try blocks that drop exceptions, so the dialog is
 * still hidden afterwards.
 */
package com.obdatia.cdfaner.httpclient;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.listener.HttpRequestCallBack;
import com.obdatia.cdfaner.util.StringUtils;
import com.obdatia.cdfaner.util.Utils;
import com.obdatia.cdfaner.vo.CDFanerVO;
import com.obdatia.cdfaner.vo.Variables;
import com.obdatia.cdfaner.vo.follow.FollowVariables;
import com.obdatia.cdfaner.vo.indexad.AdVariables;
import com.obdatia.cdfaner.vo.login.LoginVariables;
import com.obdatia.cdfaner.vo.message.MessageVariables;
import com.obdatia.cdfaner.vo.message.PrivateMessageVariables;
import com.obdatia.cdfaner.vo.my.MyVariables;
import com.obdatia.cdfaner.vo.plaza.PlazaVariables;
import com.obdatia.cdfaner.vo.postpage.PostPageVariables;
import com.obdatia.cdfaner.vo.search_result.SearchResultVariables;
import com.obdatia.cdfaner.vo.search_result.SearchVariables;
import com.obdatia.cdfaner.vo.square.SquareVariables;
import com.obdatia.cdfaner.vo.threaddetail.FastReplyVariables;
import com.obdatia.cdfaner.vo.threaddetail.ThreadDetailVariables;
import com.obdatia.cdfaner.vo.user.PmUserVariables;
import com.obdatia.cdfaner.vo.user.UserVariables;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONObject;

/**
 * Holds no per-instance state; every member is static, and the only mutable field is the shared
 * progress dialog, so calls from different screens affect each other's dialog.
 */
public class HttpRequest {

	/**
	 * Log tag used for every status and response line these handlers write with Log.d.
	 */
	private static final String TAG = "HttpRequest";
	@SuppressWarnings("unused")
	private static final boolean DEBUG = true;
	/**
	 * Charset passed to the response handlers that take one; handlers built with no argument, as
	 * in getBoard, getFollowers and the second step of the avatar upload and the search, keep the
	 * library default.
	 */
	private static final String ENCODING = "UTF-8";
	/**
	 * The one dialog shared by all requests; it is non-null only between a showProgressDialog call
	 * with a non-empty message and the next hideProgressDialog call.
	 */
	private static ProgressDialog pd = null;

	/**
	 * Replays a cached reply for url into a handler as if it came from the network. A
	 * JsonHttpResponseHandler gets the cache parsed as a JSONObject; any other handler gets the
	 * raw cached text. A missing or empty cache entry becomes onFailure with a fixed message
	 * instead of a success.
	 */
	public static void sendCacheContent(String url, AsyncHttpResponseHandler responseHandler) {
		// The JSON branch is checked first because JsonHttpResponseHandler is itself an
		// AsyncHttpResponseHandler, so the plain-text branch would also accept it.
		if (responseHandler instanceof JsonHttpResponseHandler) {
			JSONObject jo = Utils.getCacheContentToJson(url);
			// A null JSON result covers both an absent cache entry and one that Utils could not
			// parse; either way the handler's onFailure runs and the callback sees the same fixed
			// text as both the exception message and the response.
			if (jo == null) {
				// The same fixed literal is used as the exception message and the response text,
				// so a caller's onFailure(Throwable, String) gets the same string whichever
				// argument it reads.
				responseHandler.onFailure(new Exception("\u65e0\u6cd5\u8bbf\u95ee\u7f51\u7edc"),
						"\u65e0\u6cd5\u8bbf\u95ee\u7f51\u7edc");
			} else {
				((JsonHttpResponseHandler) responseHandler).onSuccess(jo);
			}
		} else {
			// Non-JSON handlers receive the cached body exactly as stored, with no parsing.
			String content = Utils.getCacheContent(url);
			// TextUtils.isEmpty treats both null and "" as a miss, so an entry saved as an empty
			// string is reported as a failure.
			if (TextUtils.isEmpty(content)) {
				responseHandler.onFailure(new Exception("\u65e0\u6cd5\u8bbf\u95ee\u7f51\u7edc"),
						"\u65e0\u6cd5\u8bbf\u95ee\u7f51\u7edc");
			} else {
				// The onSuccess(String) overload is used here so the handler receives the body
				// exactly as it was cached.
				responseHandler.onSuccess(content);
			}
		}
	}

	/**
	 * 获取版块
	 * 
	 * @param context
	 * @param des
	 * @param callBack
	 */
	public static void getBoard(final Context context, String des, final HttpRequestCallBack<CDFanerVO> callBack) {
		// Shows the shared dialog only when des is non-empty; passing null or "" runs the request
		// without any visible progress.
		showProgressDialog(context, des);
		// Board data has no cache fallback; a network failure goes straight to callBack.onFailure.
		HttpAPI.getAsyncHttpClient(context).get("http://www.forum.example/api/mobile/?version=3&module=getboard",
				new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
				// The super call runs first so the library's own failure handling completes before
				// this code reports to the callback.
				super.onFailure(statusCode, headers, responseBody, error);
				// Logs the HTTP status, the raw body and the error text in one line;
				// error.getMessage() may be null, which StringBuilder appends as the text null.
				Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
						.append(";responseBody:").append(responseBody)
						.append(";errorMsg:").append(error.getMessage()).toString());
				// The callback sits in its own try so an exception thrown by the caller's code
				// cannot skip hideProgressDialog below.
				try {
					callBack.onFailure(error.getMessage());
				} catch (Exception e) {
				}
				// Hidden after the callback so the dialog stays up while the caller reacts to the
				// failure.
				hideProgressDialog();
			}

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				super.onSuccess(statusCode, response);
				Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
						.append(";response:").append(response.toString()).toString());
				try {
					// Board data is parsed with the same SquareVariables converter as the topic
					// list, so both screens receive the same Variables subtype.
					CDFanerVO<Variables> loginInfo = new CDFanerVO<Variables>();
					// The converter returns the object to use; its return value replaces the empty
					// instance instead of relying only on that instance being filled in place.
					loginInfo = SquareVariables.convert2SquareInfo(context, response, loginInfo);
					callBack.onSuccess(loginInfo);
				} catch (Exception e) {
				}
				hideProgressDialog();
			}
		});
	}

	/**
	 * 获取话题
	 * 
	 * @param context
	 * @param page
	 * @param gid
	 * @param fid
	 * @param order
	 * @param des
	 * @param callBack
	 */
	public static void getSquareList(final Context context, int page, String gid, String fid, String order,
			String des, final HttpRequestCallBack<CDFanerVO> callBack) {
		// The dialog is shown before the connectivity check, so the offline cache path also hides
		// it when it finishes.
		showProgressDialog(context, des);
		// A value of "0" leaves that filter out of the query. For example fid "12" and gid "0"
		// give ext "&fid=12", while fid "0" and gid "3" give "&zid=3"; gid is sent under the key
		// zid.
		String ext = new StringBuilder().append(TextUtils.equals("0", fid) ? "" : "&fid=" + fid).append(
				TextUtils.equals("0", gid) ? "" : "&zid=" + gid).toString();
		// This exact URL is both the request and the cache key. Page 2, fid "12", gid "0" and
		// order "dateline" give "...module=topicnew&page=2&fid=12&order=dateline", and a later
		// call only finds the cache when all four values match.
		final String tempUrl = "http://www.forum.example/api/mobile/?version=3&module=topicnew&page=" + page + ext
				+ "&order=" + order;
		// When Utils.checkNet reports no connection, no request is made and the cached reply for
		// tempUrl is delivered through the same conversion as a live one.
		if (!Utils.checkNet(context)) {
			// Any cache miss reports failure with the fixed text that sendCacheContent supplies,
			// not a network error.
			sendCacheContent(tempUrl, new JsonHttpResponseHandler() {
				@Override
				public void onFailure(Throwable e, String response) {
					// Calling super keeps the library's default onFailure behaviour before the
					// callback is told.
					super.onFailure(e, response);
					try {
						// In the cache path the failure text is the response string given by
						// sendCacheContent, not an exception message.
						callBack.onFailure(response);
					} catch (Exception ee) {
					}
					hideProgressDialog();
				}

				@Override
				public void onSuccess(JSONObject response) {
					super.onSuccess(response);
					// A fresh container is built for each delivery so parsed data never carries
					// over from an earlier call.
					CDFanerVO<Variables> squareInfo = new CDFanerVO<Variables>();
					try {
						squareInfo = SquareVariables.convert2SquareInfo(context, response, squareInfo);
						callBack.onSuccess(squareInfo);
					} catch (Exception ee) {
					}
					// Runs whether conversion succeeded or threw, so the dialog never outlives the
					// cache lookup.
					hideProgressDialog();
				}
			});
		} else {
			// Online path: a live reply refreshes the cache, and any failure falls back to
			// whatever was cached earlier for the same URL.
			HttpAPI.getAsyncHttpClient(context).get(tempUrl, new JsonHttpResponseHandler(ENCODING) {
				@Override
				public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
					super.onFailure(statusCode, headers, responseBody, error);
					// The failure is only logged here; callBack.onFailure is reached only if the
					// cache fallback below also misses.
					Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
							.append(";responseBody:").append(responseBody)
							.append(";errorMsg:").append(error.getMessage()).toString());
					// fall back to the cached response
					sendCacheContent(tempUrl, new JsonHttpResponseHandler() {
						@Override
						public void onFailure(Throwable e, String response) {
							// This runs only when both the network request and the cache lookup
							// have failed.
							super.onFailure(e, response);
							try {
								callBack.onFailure(response);
							} catch (Exception ee) {
							}
							hideProgressDialog();
						}

						@Override
						public void onSuccess(JSONObject response) {
							// A stale cached page is delivered through the same onSuccess path as
							// fresh data, so the caller cannot tell them apart from this call.
							super.onSuccess(response);
							CDFanerVO<Variables> squareInfo = new CDFanerVO<Variables>();
							try {
								squareInfo = SquareVariables.convert2SquareInfo(context, response, squareInfo);
								callBack.onSuccess(squareInfo);
							} catch (Exception e) {
							}
							hideProgressDialog();
						}
					});
				}

				@Override
				public void onSuccess(int statusCode, JSONObject response) {
					super.onSuccess(statusCode, response);
					Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
							.append(";response:").append(response.toString()).toString());
					// The raw JSON is saved before conversion, so a reply the converter rejects is
					// still cached and would be replayed on the next offline call.
					Utils.saveCache(tempUrl, response);
					CDFanerVO<Variables> squareInfo = new CDFanerVO<Variables>();
					try {
						// The same converter handles live, cached and fallback replies, so all
						// three must share one JSON layout.
						squareInfo = SquareVariables.convert2SquareInfo(context, response, squareInfo);
						callBack.onSuccess(squareInfo);
					} catch (Exception e) {
					}
					hideProgressDialog();
				}
			});
		}

	}

	/**
	 * 获取我的首页
	 * 
	 * @param context
	 * @param page
	 * @param des
	 * @param callBack
	 */
	public static void getHome(final Context context, int page, String des, String uid,
			final HttpRequestCallBack<CDFanerVO> callBack) {
		// Unlike the topic list, the home feed has no offline or cache fallback.
		showProgressDialog(context, des);
		// A null uid leaves the uid parameter off, so the server picks whose home to return; page
		// is always appended. uid "5" with page 1 gives "...module=home&uid=5&page=1".
		HttpAPI.getAsyncHttpClient(context).get(
				"http://www.forum.example/api/mobile/?version=3&module=home" + (uid == null ? "" : ("&uid=" + uid))
						+ "&page=" + page,
				new JsonHttpResponseHandler(ENCODING) {
					@Override
					public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
						super.onFailure(statusCode, headers, responseBody, error);
						Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
								.append(";responseBody:").append(responseBody)
								.append(";errorMsg:").append(error.getMessage()).toString());
						try {
							callBack.onFailure(error.getMessage());
						} catch (Exception e) {
						}
						hideProgressDialog();
					}

					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						super.onSuccess(statusCode, response);
						Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
								.append(";response:").append(response.toString()).toString());
						CDFanerVO<Variables> cdfaner = new CDFanerVO<Variables>();
						try {
							// MyVariables parses the reply into the home-page Variables subtype
							// before it reaches the callback.
							cdfaner = MyVariables.convert(context, response, cdfaner);
							callBack.onSuccess(cdfaner);
						} catch (Exception e) {
						}
						hideProgressDialog();
					}
				});
	}

	/**
	 * 获取广告
	 * 
	 * @param context
	 * @param callBack
	 */
	public static void getIndexAd(final Context context, final HttpRequestCallBack<CDFanerVO> callBack) {
		// Takes no description and never shows the dialog, so the ad request can run next to
		// another request without touching the shared dialog.
		HttpAPI.getAsyncHttpClient(context).get("http://www.forum.example/api/mobile/?version=3&module=indexad",
				new JsonHttpResponseHandler(ENCODING) {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
						.append(";responseBody:").append(responseBody)
						.append(";errorMsg:").append(error.getMessage()).toString());
				try {
					// There is no hideProgressDialog in this handler because this method never
					// shows the dialog.
					callBack.onFailure(error.getMessage());
				} catch (Exception e) {
				}
			}

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				super.onSuccess(statusCode, response);
				Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
						.append(";response:").append(response.toString()).toString());
				CDFanerVO<Variables> cdfaner = new CDFanerVO<Variables>();
				try {
					// AdVariables builds the ad data; because there is no dialog, nothing runs
					// after the callback.
					cdfaner = AdVariables.convert2AdInfo(context, response, cdfaner);
					callBack.onSuccess(cdfaner);
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * 微博登录
	 * 
	 * @param context
	 * @param des
	 * @param uid
	 * @param access_token
	 * @param screen_name
	 * @param callBack
	 */
	public static void wbLogin(final Context context, String des, String uid, String access_token,
			String screen_name, final HttpRequestCallBack<CDFanerVO> callBack) {
		// Shows the dialog before the SSO request so the login screen is blocked until the server
		// replies.
		showProgressDialog(context, des);
		// Only screen_name is URL-encoded; access_token and uid are inserted as given, so they
		// must already be safe to place in a query string.
		HttpAPI.getAsyncHttpClient(context).get(
				"https://www.forum.example/sso/wb/callback2.php?access_token=" + access_token + "&uid=" + uid
						+ "&screen_name=" + URLEncoder.encode(screen_name), new JsonHttpResponseHandler(ENCODING) {
					@Override
					public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
						super.onFailure(statusCode, headers, responseBody, error);
						Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
								.append(";responseBody:").append(responseBody)
								.append(";errorMsg:").append(error.getMessage()).toString());
						try {
							callBack.onFailure(error.getMessage());
						} catch (Exception e) {
						}
						hideProgressDialog();
					}

					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						super.onSuccess(statusCode, response);
						Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
								.append(";response:").append(response.toString()).toString());
						try {
							CDFanerVO<Variables> loginInfo = new CDFanerVO<Variables>();
							// Both SSO logins and the password login go through
							// LoginVariables.convertLoginReturnToLoginInfo, so every login flow
							// yields the same login result type.
							loginInfo = LoginVariables.convertLoginReturnToLoginInfo(context, response, loginInfo);
							callBack.onSuccess(loginInfo);
						} catch (Exception e) {
						}
						hideProgressDialog();
					}
				});
	}

	/**
	 * qq登录
	 * 
	 * @param context
	 * @param des
	 * @param uid
	 * @param access_token
	 * @param screen_name
	 * @param callBack
	 */
	public static void qqLogin(final Context context, String des, String uid, String access_token,
			String screen_name, final HttpRequestCallBack<CDFanerVO> callBack) {
		showProgressDialog(context, des);
		// Same flow as wbLogin but against the qq callback path; the two methods differ only in
		// that URL segment.
		HttpAPI.getAsyncHttpClient(context).get(
				"https://www.forum.example/sso/qq/callback2.php?access_token=" + access_token + "&uid=" + uid
						+ "&screen_name=" + URLEncoder.encode(screen_name), new JsonHttpResponseHandler(ENCODING) {
					@Override
					public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
						super.onFailure(statusCode, headers, responseBody, error);
						Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
								.append(";responseBody:").append(responseBody)
								.append(";errorMsg:").append(error.getMessage()).toString());
						try {
							callBack.onFailure(error.getMessage());
						} catch (Exception e) {
						}
						hideProgressDialog();
					}

					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						super.onSuccess(statusCode, response);
						Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
								.append(";response:").append(response.toString()).toString());
						try {
							CDFanerVO<Variables> loginInfo = new CDFanerVO<Variables>();
							// The converter receives the whole response object, so any login state
							// it records comes from this reply alone.
							loginInfo = LoginVariables.convertLoginReturnToLoginInfo(context, response, loginInfo);
							callBack.onSuccess(loginInfo);
						} catch (Exception e) {
						}
						hideProgressDialog();
					}
				});
	}

	/**
	 * 获取广场首页
	 * 
	 * @param context
	 * @param des
	 * @param callBack
	 */
	public static void plazaIndex(final Context context, String des, final HttpRequestCallBack<CDFanerVO> callBack) {
		// Plaza index is a single unpaged request with no cache use.
		showProgressDialog(context, des);
		HttpAPI.getAsyncHttpClient(context).get("http://www.forum.example/api/mobile/?version=3&module=plaza",
				new JsonHttpResponseHandler(ENCODING) {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
						.append(";responseBody:").append(responseBody)
						.append(";errorMsg:").append(error.getMessage()).toString());
				try {
					callBack.onFailure(error.getMessage());
				} catch (Exception e) {
				}
				hideProgressDialog();
			}

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				super.onSuccess(statusCode, response);
				Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
						.append(";response:").append(response.toString()).toString());
				CDFanerVO<Variables> cdfaner = new CDFanerVO<Variables>();
				try {
					// PlazaVariables.convert takes (context, response, vo), the usual argument
					// order in this class.
					cdfaner = PlazaVariables.convert(context, response, cdfaner);
					callBack.onSuccess(cdfaner);
				} catch (Exception e) {
				}
				hideProgressDialog();
			}
		});
	}

	/**
	 * 获取消息
	 * 
	 * @param context
	 * @param page
	 * @param des
	 * @param callBack
	 */
	public static void getMyNotice(final Context context, int page, String des,
			final HttpRequestCallBack<CDFanerVO> callBack) {
		// page is appended as given, so paging starts at whatever number the server uses for its
		// first page.
		showProgressDialog(context, des);
		HttpAPI.getAsyncHttpClient(context).get(
				"http://www.forum.example/api/mobile/?version=3&module=mynotice&page=" + page,
				new JsonHttpResponseHandler(ENCODING) {
					@Override
					public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
						super.onFailure(statusCode, headers, responseBody, error);
						Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
								.append(";responseBody:").append(responseBody)
								.append(";errorMsg:").append(error.getMessage()).toString());
						try {
							callBack.onFailure(error.getMessage());
						} catch (Exception e) {
						}
						hideProgressDialog();
					}

					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						super.onSuccess(statusCode, response);
						Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
								.append(";response:").append(response.toString()).toString());
						CDFanerVO<Variables> cdfaner = new CDFanerVO<Variables>();
						try {
							// MessageVariables.convertToCdfaner takes the container before the
							// JSON, unlike most converters here, which take the JSON first.
							cdfaner = MessageVariables.convertToCdfaner(context, cdfaner, response);
							callBack.onSuccess(cdfaner);
						} catch (Exception e) {
						}
						hideProgressDialog();
					}
				});
	}

	/**
	 * 上传头像
	 * 
	 * @param context
	 * @param des
	 * @param imgSmallPath
	 * @param imgMidPath
	 * @param imgBigPath
	 * @param callBack
	 */
	public static void updateUserAvatar(final Context context, String des, final String imgSmallPath,
			final String imgMidPath, final String imgBigPath, final HttpRequestCallBack<CDFanerVO> callBack) {
		// Avatar upload has two steps: a GET fetches upload parameters, then a multipart POST
		// sends three image files; the dialog stays up until the second step ends or either step
		// fails.
		showProgressDialog(context, des);
		// The first request only obtains the input and appid values that the upload endpoint
		// expects; no image data is sent yet.
		HttpAPI.getAsyncHttpClient(context).get("http://www.forum.example/api/mobile/?version=3&module=setavatar",
				new JsonHttpResponseHandler(ENCODING) {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
						.append(";responseBody:").append(responseBody)
						.append(";errorMsg:").append(error.getMessage()).toString());
				try {
					// When the error has no message a fixed failure text is sent instead, so
					// callBack.onFailure never receives an empty string from this handler.
					if (StringUtils.isEmpty(error.getMessage())) {
						callBack.onFailure("修改头像失败！");
					} else {
						callBack.onFailure(error.getMessage());
					}
				} catch (Exception e) {
				}
				hideProgressDialog();
			}

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				super.onSuccess(statusCode, response);
				Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
						.append(";response:").append(response.toString()).toString());
				CDFanerVO<Variables> cdfaner = new CDFanerVO<Variables>();
				// This conversion is outside any try block, so an exception here leaves the method
				// before any callback or hideProgressDialog runs.
				cdfaner = UserVariables.convert(context, response, cdfaner);
				// A reply without avatar parameters ends the flow with a fixed failure message;
				// the return stops the upload from being attempted.
				if (((UserVariables) cdfaner.getVariables()).getAvatarParam() == null) {
					try {
						callBack.onFailure("修改头像失败！");
					} catch (Exception e) {
					}
					// Hidden before the early return, because no later handler will run to hide
					// it.
					hideProgressDialog();
					return;
				}
				// The upload form carries the two server-issued values plus three files under the
				// keys small, middle and big.
				RequestParams params = new RequestParams();
				// Reading getAvatarParam() again is safe here because the null check above has
				// already returned when it was missing.
				params.put("input", ((UserVariables) cdfaner.getVariables()).getAvatarParam().getInput());
				params.put("appid", ((UserVariables) cdfaner.getVariables()).getAvatarParam().getAppid());
				// RequestParams.put(String, File) throws FileNotFoundException when a path does
				// not exist, which ends the flow with the same fixed failure message.
				try {
					// The three paths are used as given; nothing checks that they differ or that
					// the images have particular sizes.
					params.put("small", new File(imgSmallPath));
					params.put("middle", new File(imgMidPath));
					params.put("big", new File(imgBigPath));
				} catch (FileNotFoundException e) {
					// This inner try keeps a throwing callback from skipping the hide and return
					// below.
					try {
						callBack.onFailure("修改头像失败！");
					} catch (Exception ee) {
					}
					hideProgressDialog();
					return;
				}
				// The upload is sent only after all three files were attached, with a handler that
				// uses the library default charset.
				HttpAPI.getAsyncHttpClient(context).post(
						"http://www.forum.example/uc_server/index.php?m=user&inajax=1&a=rectavatarcd&avatartype=virtual",
						params, new JsonHttpResponseHandler() {
							@Override
							public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
								super.onFailure(statusCode, headers, responseBody, error);
								Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
										.append(";responseBody:").append(responseBody)
										.append(";errorMsg:").append(error.getMessage()).toString());
								try {
									if (StringUtils.isEmpty(error.getMessage())) {
										// This fallback text differs from the first step's, so the
										// two failure points can be told apart when the error has
										// no message.
										callBack.onFailure("修改资料失败！");
									} else {
										callBack.onFailure(error.getMessage());
									}
								} catch (Exception e) {
								}
								hideProgressDialog();
							}

							@Override
							public void onSuccess(int statusCode, JSONObject json) {
								super.onSuccess(statusCode, json);
								Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
										.append(";response:").append(json.toString()).toString());
								try {
									// The reply field error decides the outcome: "1" shows a
									// success toast and calls callBack.onSuccess(null); "-1" and
									// "0" only show toasts, and any other value shows nothing. No
									// path here calls callBack.onFailure.
									if (TextUtils.equals("1", json.getString("error"))) {
										Utils.showToast(context.getApplicationContext(), "修改成功");
										// The callback receives null, not a CDFanerVO, so callers
										// must not read the argument on avatar success.
										callBack.onSuccess(null);
									} else if (TextUtils.equals("-1", json.getString("error"))) {
										Utils.showToast(context.getApplicationContext(), "请先登录");
									} else if (TextUtils.equals("0", json.getString("error"))) {
										Utils.showToast(context.getApplicationContext(), "修改失败");
									}
								} catch (Exception e) {
									// A missing error field makes getString throw, which lands
									// here and is shown as a failed change.
									Utils.showToast(context.getApplicationContext(), "修改失败");
								}
								// This is the final hide of the avatar flow; it runs after every
								// branch of the error check.
								hideProgressDialog();
							}
						});
			}
		});
	}

	/**
	 * 获取搜索结果
	 * 
	 * @param context
	 * @param des
	 * @param keywords
	 * @param callBack
	 */
	public static void searchResult(final Context context, String des, String keywords,
			final HttpRequestCallBack<CDFanerVO> callBack) {
		// Search has two steps: the first request returns a search descriptor, the second fetches
		// results with it; the dialog stays up across both.
		showProgressDialog(context, des);
		// keywords are URL-encoded with URLEncoder.encode(String), which uses the platform default
		// charset.
		HttpAPI.getAsyncHttpClient(context).get(
				"http://www.forum.example/api/mobile/?version=3&module=search&srchtxt=" + URLEncoder.encode(keywords),
				new JsonHttpResponseHandler(ENCODING) {
					@Override
					public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
						super.onFailure(statusCode, headers, responseBody, error);
						Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
								.append(";responseBody:").append(responseBody)
								.append(";errorMsg:").append(error.getMessage()).toString());
						try {
							if (StringUtils.isEmpty(error.getMessage())) {
								// A fixed load-failure text replaces an empty error message, so
								// the callback always gets some text from either search step.
								callBack.onFailure("数据加载失败！");
							} else {
								callBack.onFailure(error.getMessage());
							}
						} catch (Exception e) {
						}
						hideProgressDialog();
					}

					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						super.onSuccess(statusCode, response);
						Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
								.append(";response:").append(response.toString()).toString());
						CDFanerVO<Variables> cdfaner = new CDFanerVO<Variables>();
						// Conversion here is not inside a try, so a bad first reply throws out of
						// this handler before the second request is made.
						cdfaner = SearchVariables.convert(context, response, cdfaner);
						// The cast relies on SearchVariables.convert storing a SearchVariables as
						// the container's variables.
						SearchVariables searchVariables = (SearchVariables) cdfaner.getVariables();

						// the search id from the first request selects the result page
						HttpAPI.getAsyncHttpClient(context).get(
								"http://www.forum.example/api/mobile/?version=3&module=searchresult&searchid="
										+ searchVariables.getSearchid() + "&orderby="
										+ searchVariables.getOrderby() + "&ascdesc=" + searchVariables.getAscdesc()
										+ "&kw=" + URLEncoder.encode(searchVariables.getKw()),
								new JsonHttpResponseHandler() {
									@Override
									public void onFailure(int statusCode, Header[] headers, String responseBody,
											Throwable error) {
										super.onFailure(statusCode, headers, responseBody, error);
										Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
												.append(";responseBody:").append(responseBody)
												.append(";errorMsg:").append(error.getMessage()).toString());
										try {
											if (StringUtils.isEmpty(error.getMessage())) {
												callBack.onFailure("数据加载失败！");
											} else {
												callBack.onFailure(error.getMessage());
											}
										} catch (Exception e) {
										}
										hideProgressDialog();
									}

									@Override
									public void onSuccess(int statusCode, JSONObject json) {
										// Only this second handler hands data to the callback; the
										// first step's descriptor is never passed out.
										super.onSuccess(statusCode, json);
										Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
												.append(";response:").append(json.toString()).toString());
										CDFanerVO<Variables> cdfaner = new CDFanerVO<Variables>();
										try {
											// SearchResultVariables parses the result page into
											// the object the caller receives.
											cdfaner = SearchResultVariables.convert(context, json, cdfaner);
											callBack.onSuccess(cdfaner);
										} catch (Exception e) {
										}
										// Hides the dialog that was shown before the first search
										// request; the first step's success path leaves it open on
										// purpose.
										hideProgressDialog();
									}
								});
					}
				});
	}

	/**
	 * 修改用户信息
	 * 
	 * @param context
	 * @param des
	 * @param formhash
	 * @param gender
	 * @param sightml
	 * @param callBack
	 */
	public static void updateUserinfo(final Context context, String des, String formhash, String gender, String sightml,
			final HttpRequestCallBack<CDFanerVO> callBack) {
		// Profile edit is a form POST to module userinfo with op=base.
		showProgressDialog(context, des);
		RequestParams params = new RequestParams();
		// profilesubmit is always sent as "true" together with formhash, whatever fields change.
		params.add("profilesubmit", "true");
		params.put("formhash", formhash);
		// A null gender or sightml leaves that field out of the form, so callers can update one
		// field without sending the other.
		if (gender != null) {
			params.put("gender", gender);
		}
		if (sightml != null) {
			params.put("sightml", sightml);
		}
		HttpAPI.getAsyncHttpClient(context).post(
				"http://www.forum.example/api/mobile/?version=3&module=userinfo&op=base", params,
				new JsonHttpResponseHandler(ENCODING) {
					@Override
					public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
						super.onFailure(statusCode, headers, responseBody, error);
						Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
								.append(";responseBody:").append(responseBody)
								.append(";errorMsg:").append(error.getMessage()).toString());
						try {
							if (StringUtils.isEmpty(error.getMessage())) {
								// Uses the same empty-message fallback pattern as the search and
								// avatar handlers, with its own fixed text.
								callBack.onFailure("修改资料失败！");
							} else {
								callBack.onFailure(error.getMessage());
							}
						} catch (Exception e) {
						}
						hideProgressDialog();
					}

					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						super.onSuccess(statusCode, response);
						Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
								.append(";response:").append(response.toString()).toString());
						CDFanerVO<Variables> cdfaner = new CDFanerVO<Variables>();
						try {
							// CDFanerVO.convert fills only the common container, since the reply
							// carries no module-specific data this method reads.
							cdfaner = CDFanerVO.convert(context, response, cdfaner);
							callBack.onSuccess(cdfaner);
						} catch (Exception e) {
						}
						hideProgressDialog();
					}
				});
	}

	/**
	 * 获取我关注的人
	 * 
	 * @param context
	 * @param page
	 * @param des
	 * @param uid
	 * @param callBack
	 */
	public static void getMyFollowing(final Context context, int page, String des, String uid,
			final HttpRequestCallBack<CDFanerVO> callBack) {
		// Following and follower lists share FollowVariables.convert and differ only in module
		// name; uid and page both go into the query.
		showProgressDialog(context, des);
		// uid is inserted as given; a null uid becomes the text null in the URL.
		HttpAPI.getAsyncHttpClient(context).get(
				"http://www.forum.example/api/mobile/?version=3&module=myfollowing&uid=" + uid + "&page=" + page,
				new JsonHttpResponseHandler(ENCODING) {
					@Override
					public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
						super.onFailure(statusCode, headers, responseBody, error);
						Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
								.append(";responseBody:").append(responseBody)
								.append(";errorMsg:").append(error.getMessage()).toString());
						try {
							callBack.onFailure(error.getMessage());
						} catch (Exception e) {
						}
						hideProgressDialog();
					}

					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						super.onSuccess(statusCode, response);
						Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
								.append(";response:").append(response.toString()).toString());
						CDFanerVO<Variables> cdfaner = new CDFanerVO<Variables>();
						try {
							cdfaner = FollowVariables.convert(context, response, cdfaner);
							callBack.onSuccess(cdfaner);
						} catch (Exception e) {
						}
						hideProgressDialog();
					}
				});
	}

	/**
	 * 获取我的粉丝
	 * 
	 * @param context
	 * @param page
	 * @param des
	 * @param uid
	 * @param callBack
	 */
	public static void getMyFollower(final Context context, int page, String des, String uid,
			final HttpRequestCallBack<CDFanerVO> callBack) {
		showProgressDialog(context, des);
		// Uses module myfollower instead of myfollowing; the reply is parsed by the same
		// converter, so both lists have one layout.
		HttpAPI.getAsyncHttpClient(context).get(
				"http://www.forum.example/api/mobile/?version=3&module=myfollower&uid=" + uid + "&page=" + page,
				new JsonHttpResponseHandler(ENCODING) {
					@Override
					public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
						super.onFailure(statusCode, headers, responseBody, error);
						Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
								.append(";responseBody:").append(responseBody)
								.append(";errorMsg:").append(error.getMessage()).toString());
						try {
							callBack.onFailure(error.getMessage());
						} catch (Exception e) {
						}
						hideProgressDialog();
					}

					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						super.onSuccess(statusCode, response);
						Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
								.append(";response:").append(response.toString()).toString());
						CDFanerVO<Variables> cdfaner = new CDFanerVO<Variables>();
						try {
							cdfaner = FollowVariables.convert(context, response, cdfaner);
							callBack.onSuccess(cdfaner);
						} catch (Exception e) {
						}
						hideProgressDialog();
					}
				});
	}

	/**
	 * 添加关注
	 * 
	 * @param context
	 * @param hash
	 * @param fuid
	 * @param des
	 * @param callBack
	 */
	public static void addFollow(final Context context, String hash, String fuid, String des,
			final HttpRequestCallBack<CDFanerVO> callBack) {
		// hash and fuid are both query parameters of a GET; nothing is posted in the body.
		showProgressDialog(context, des);
		HttpAPI.getAsyncHttpClient(context).get(
				"http://www.forum.example/api/mobile/?version=3&module=addfollow&hash=" + hash + "&fuid=" + fuid,
				new JsonHttpResponseHandler(ENCODING) {
					@Override
					public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
						super.onFailure(statusCode, headers, responseBody, error);
						Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
								.append(";responseBody:").append(responseBody)
								.append(";errorMsg:").append(error.getMessage()).toString());
						try {
							callBack.onFailure(error.getMessage());
						} catch (Exception e) {
						}
						hideProgressDialog();
					}

					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						super.onSuccess(statusCode, response);
						Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
								.append(";response:").append(response.toString()).toString());
						CDFanerVO<Variables> cdfaner = new CDFanerVO<Variables>();
						try {
							// The inline JsonToVariables returns a plain Variables and hands back
							// the input unchanged from convert, so no module-specific fields are
							// read from the reply's variables object.
							cdfaner = CDFanerVO.convertJsonToCDFanerVO(context, response, cdfaner,
									new JsonToVariables<Variables>() {
										@Override
										public Variables getVariableInstance() {
											// getVariableInstance decides the concrete type stored
											// in the container; here it is the base Variables
											// class.
											return new Variables();
										}

										@Override
										public Variables convert(Variables variables, JSONObject variablesJo) {
											// Returning the argument untouched leaves the
											// Variables instance with default values.
											return variables;
										}
									});
							callBack.onSuccess(cdfaner);
						} catch (Exception e) {
						}
						hideProgressDialog();
					}
				});
	}

	/**
	 * 取消关注
	 * 
	 * @param context
	 * @param fuid
	 * @param des
	 * @param callBack
	 */
	public static void delFollow(final Context context, String fuid, String des,
			final HttpRequestCallBack<CDFanerVO> callBack) {
		// Unlike addFollow, unfollowing sends only fuid, with no hash parameter.
		showProgressDialog(context, des);
		HttpAPI.getAsyncHttpClient(context).get(
				"http://www.forum.example/api/mobile/?version=3&module=delfollow&fuid=" + fuid,
				new JsonHttpResponseHandler(ENCODING) {
					@Override
					public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
						super.onFailure(statusCode, headers, responseBody, error);
						Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
								.append(";responseBody:").append(responseBody)
								.append(";errorMsg:").append(error.getMessage()).toString());
						try {
							callBack.onFailure(error.getMessage());
						} catch (Exception e) {
						}
						hideProgressDialog();
					}

					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						super.onSuccess(statusCode, response);
						Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
								.append(";response:").append(response.toString()).toString());
						CDFanerVO<Variables> cdfaner = new CDFanerVO<Variables>();
						try {
							// Same pass-through converter as addFollow, so only the envelope part
							// of the reply reaches the caller.
							cdfaner = CDFanerVO.convertJsonToCDFanerVO(context, response, cdfaner,
									new JsonToVariables<Variables>() {
										@Override
										public Variables getVariableInstance() {
											return new Variables();
										}

										@Override
										public Variables convert(Variables variables, JSONObject variablesJo) {
											return variables;
										}
									});
							callBack.onSuccess(cdfaner);
						} catch (Exception e) {
						}
						hideProgressDialog();
					}
				});
	}

	/**
	 * 获取私信列表
	 * 
	 * @param context
	 * @param page
	 * @param des
	 * @param callBack
	 */
	public static void getMyPm(final Context context, int page, String des,
			final HttpRequestCallBack<CDFanerVO> callBack) {
		// Conversation list for private messages, paged by page; conversion goes through
		// PrivateMessageVariables.
		showProgressDialog(context, des);
		HttpAPI.getAsyncHttpClient(context).get(
				"http://www.forum.example/api/mobile/?version=3&module=mypm&page=" + page,
				new JsonHttpResponseHandler(ENCODING) {
					@Override
					public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
						super.onFailure(statusCode, headers, responseBody, error);
						Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
								.append(";responseBody:").append(responseBody)
								.append(";errorMsg:").append(error.getMessage()).toString());
						try {
							callBack.onFailure(error.getMessage());
						} catch (Exception e) {
						}
						hideProgressDialog();
					}

					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						super.onSuccess(statusCode, response);
						Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
								.append(";response:").append(response.toString()).toString());
						CDFanerVO<Variables> cdfaner = new CDFanerVO<Variables>();
						try {
							// This converter also takes the container before the JSON, like
							// MessageVariables.convertToCdfaner.
							cdfaner = PrivateMessageVariables.convertToCdfaner(context, cdfaner, response);
							callBack.onSuccess(cdfaner);
						} catch (Exception e) {
						}
						hideProgressDialog();
					}
				});
	}

	/**
	 * 获取私信联系人
	 * 
	 * @param context
	 * @param des
	 * @param callBack
	 */
	public static void getFollowers(final Context context, String des, final HttpRequestCallBack<CDFanerVO> callBack) {
		// Despite its name this fetches module following and parses it with PmUserVariables, for
		// the private-message contact picker.
		showProgressDialog(context, des);
		HttpAPI.getAsyncHttpClient(context).get("http://www.forum.example/api/mobile/?version=3&module=following",
				new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
						.append(";responseBody:").append(responseBody)
						.append(";errorMsg:").append(error.getMessage()).toString());
				try {
					callBack.onFailure(error.getMessage());
				} catch (Exception e) {
				}
				hideProgressDialog();
			}

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				super.onSuccess(statusCode, response);
				Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
						.append(";response:").append(response.toString()).toString());
				try {
					CDFanerVO<Variables> cdfaner = new CDFanerVO<Variables>();
					// Declaration and conversion share the try here, so a throwing converter
					// leaves the callback uncalled and only the hide below runs.
					cdfaner = PmUserVariables.convert(context, response, cdfaner);
					callBack.onSuccess(cdfaner);
				} catch (Exception e) {
				}
				hideProgressDialog();
			}
		});
	}

	/**
	 * 发送私信
	 * 
	 * @param context
	 * @param des
	 * @param params
	 * @param callBack
	 */
	public static void sendPm(final Context context, String des, Map<String, String> params,
			final HttpRequestCallBack<CDFanerVO> callBack) {
		// The caller's map becomes the form body unchanged; the fixed handlekey and pmsubmit flags
		// travel in the URL.
		showProgressDialog(context, des);
		// RequestParams(Map) copies each entry as a text field, so the map's keys must match the
		// server's field names.
		RequestParams requestParams = new RequestParams(params);
		HttpAPI.getAsyncHttpClient(context).post(
				"http://www.forum.example/api/mobile/?version=3&module=sendpm&handlekey=pmsend&pmsubmit=true",
				requestParams, new JsonHttpResponseHandler(ENCODING) {
					@Override
					public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
						super.onFailure(statusCode, headers, responseBody, error);
						Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
								.append(";responseBody:").append(responseBody)
								.append(";errorMsg:").append(error.getMessage()).toString());
						try {
							callBack.onFailure(error.getMessage());
						} catch (Exception e) {
						}
						hideProgressDialog();
					}

					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						super.onSuccess(statusCode, response);
						Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
								.append(";response:").append(response.toString()).toString());
						CDFanerVO<Variables> cdfaner = new CDFanerVO<Variables>();
						try {
							// Only the common envelope is parsed, through CDFanerVO.convert.
							cdfaner = CDFanerVO.convert(context, response, cdfaner);
							callBack.onSuccess(cdfaner);
						} catch (Exception e) {
						}
						hideProgressDialog();
					}
				});
	}

	/**
	 * 获取帖子详情
	 * 
	 * @param context
	 * @param des
	 * @param page
	 * @param tid
	 * @param ppp
	 *            每页展示条数
	 * @param callBack
	 */
	public static void getThreadDetail(final Context context, String des, int page, String tid, int ppp,
			final HttpRequestCallBack<CDFanerVO> callBack) {
		// ppp is the page size. tid "42", page 3 and ppp 10 give
		// "...module=viewthread&tid=42&page=3&ppp=10".
		final String lastUrl = "http://www.forum.example/api/mobile/?version=3&module=viewthread&tid=" + tid
				+ "&page=" + page + "&ppp=" + ppp;
		showProgressDialog(context, des);
		HttpAPI.getAsyncHttpClient(context).get(lastUrl, new JsonHttpResponseHandler(ENCODING) {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
						.append(";responseBody:").append(responseBody).append(";errorMsg:")
						.append(error.getMessage()).toString());
				try {
					callBack.onFailure(error.getMessage());
				} catch (Exception e) {
				}
				hideProgressDialog();
			}

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				super.onSuccess(statusCode, response);
				Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
						.append(";response:").append(response.toString()).toString());
				CDFanerVO<Variables> threadDetail = new CDFanerVO<Variables>();
				try {
					// ThreadDetailVariables.convertResponseToDetail builds the thread view; a
					// converter exception only skips the callback.
					threadDetail = ThreadDetailVariables.convertResponseToDetail(context, response, threadDetail);
					callBack.onSuccess(threadDetail);
				} catch (Exception e) {
				}
				hideProgressDialog();
			}
		});
	}

	/**
	 * 点赞操作
	 * 
	 * @param context
	 * @param des
	 * @param tid
	 * @param callBack
	 */
	public static void like(final Context context, String des, String tid, final HttpRequestCallBack<CDFanerVO> callBack) {
		// Liking is a GET with tid only; the reply is reduced to its envelope by the pass-through
		// converter below.
		showProgressDialog(context, des);
		// tid is concatenated without encoding, so it is expected to be a plain identifier.
		String url = "http://www.forum.example/api/mobile/?version=3&module=like&tid=" + tid;
		HttpAPI.getAsyncHttpClient(context).get(url, new JsonHttpResponseHandler(ENCODING) {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
						.append(";responseBody:").append(responseBody).append(";errorMsg:")
						.append(error.getMessage()).toString());
				try {
					callBack.onFailure(error.getMessage());
				} catch (Exception e) {
				}
				hideProgressDialog();
			}

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				super.onSuccess(statusCode, response);
				Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
						.append(";response:").append(response.toString()).toString());
				CDFanerVO<Variables> cdFanerVO = new CDFanerVO<Variables>();
				try {
					// The envelope alone tells the caller whether the like succeeded, because the
					// converter keeps no module fields.
					cdFanerVO = CDFanerVO.convertJsonToCDFanerVO(context, response, cdFanerVO,
							new JsonToVariables<Variables>() {
								@Override
								public Variables getVariableInstance() {
									return new Variables();
								}

								@Override
								public Variables convert(Variables variables, JSONObject variablesJo) {
									return variables;
								}
							});
					callBack.onSuccess(cdFanerVO);
				} catch (Exception e) {
				}
				hideProgressDialog();
			}
		});
	}

	/**
	 * 快速回复
	 * 
	 * @param context
	 * @param des
	 * @param formhash
	 * @param fid
	 * @param tid
	 * @param params
	 * @param callBack
	 */
	public static void reply(final Context context, String des, String formhash, String fid, String tid,
			Map<String, String> params, final HttpRequestCallBack<CDFanerVO> callBack) {
		showProgressDialog(context, des);
		// formhash, fid and tid go in the query string while the reply text goes in the POST body
		// from params.
		String url = "http://www.forum.example/api/mobile/?version=3&module=sendreply&submodule=checkpost&replysubmit=yes&handlekey=fastpost&formhash="
				+ formhash + "&fid=" + fid + "&tid=" + tid;
		// The body map is supplied whole by the caller, so the reply content field name is set
		// where params is built.
		RequestParams requestParams = new RequestParams(params);
		HttpAPI.getAsyncHttpClient(context).post(url, requestParams, new JsonHttpResponseHandler(ENCODING) {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
						.append(";responseBody:").append(responseBody).append(";errorMsg:")
						.append(error.getMessage()).toString());
				try {
					callBack.onFailure(error.getMessage());
				} catch (Exception e) {
				}
				hideProgressDialog();
			}

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				super.onSuccess(statusCode, response);
				Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
						.append(";response:").append(response.toString()).toString());
				CDFanerVO<Variables> fastReplyInfo = new CDFanerVO<Variables>();
				try {
					// FastReplyVariables.convert parses the reply into the fast-reply result
					// returned to the caller.
					fastReplyInfo = FastReplyVariables.convert(context, response, fastReplyInfo);
					callBack.onSuccess(fastReplyInfo);
				} catch (Exception e) {
				}
				hideProgressDialog();
			}
		});
	}

	/**
	 * 发布话题
	 * 
	 * @param context
	 * @param des
	 * @param params
	 * @param callBack
	 */
	public static void newThread(final Context context, final String des, final Map<String, String> params,
			final HttpRequestCallBack<CDFanerVO> callBack) {
		// des, params and callBack are final so the failure handler can pass them into a new call
		// with the same arguments.
		showProgressDialog(context, des);
		RequestParams requestParams = new RequestParams(params);
		// This overload also takes context, which the library uses to group requests so they can
		// be cancelled per context, as cancelRequest does.
		HttpAPI.getAsyncHttpClient(context).post(context,
				"http://www.forum.example/api/mobile/?version=3&module=newthread&submodule=checkpost&topicsubmit=yes",
				requestParams, new JsonHttpResponseHandler(ENCODING) {
					@Override
					public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
						super.onFailure(statusCode, headers, responseBody, error);
						Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
								.append(";responseBody:").append(responseBody).append(";errorMsg:")
								.append(error.getMessage()).toString());
						try {
							// The failure is reported to callBack before any retry, so a caller
							// can get onFailure and later onSuccess for one newThread call.
							callBack.onFailure(error.getMessage());
						} catch (Exception e) {
						}
						// Hidden before the retry; the new call shows the dialog again because des
						// is non-empty.
						hideProgressDialog();

						// resend the thread when the request timed out
						if (error instanceof ConnectTimeoutException || error instanceof SocketTimeoutException) {
							// Each connect or socket timeout starts another full attempt with the
							// same params; other errors end the flow after the single failure
							// report.
							newThread(context, des, params, callBack);
						}
					}

					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						super.onSuccess(statusCode, response);
						Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
								.append(";response:").append(response.toString()).toString());
						CDFanerVO<Variables> cdFanerVO = new CDFanerVO<Variables>();
						try {
							// The post result is reduced to the common envelope; no thread data is
							// read from the variables object.
							cdFanerVO = CDFanerVO.convertJsonToCDFanerVO(context, response, cdFanerVO,
									new JsonToVariables<Variables>() {
										@Override
										public Variables getVariableInstance() {
											return new Variables();
										}

										@Override
										public Variables convert(Variables variables, JSONObject variablesJo) {
											return variables;
										}
									});
							callBack.onSuccess(cdFanerVO);
						} catch (Exception e) {
						}
						hideProgressDialog();
					}
				});
	}

	/**
	 * 登录
	 * 
	 * @param context
	 * @param des
	 * @param username
	 * @param password
	 * @param secure_question
	 * @param questionid
	 * @param answer
	 * @param callBack
	 */
	public static void doLogin(final Context context, String des, String username, String password,
			boolean secure_question, String questionid, String answer,
			final HttpRequestCallBack<CDFanerVO> callBack) {
		// Username and password are sent as POST fields to an https endpoint, not in the URL.
		showProgressDialog(context, des);
		// A HashMap is filled first and then wrapped in RequestParams, so every value is sent as a
		// text field.
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("password", password);
		// questionid and answer are added only when secure_question is true, so a false flag drops
		// them even when values are passed.
		if (secure_question) {
			params.put("questionid", questionid);
			params.put("answer", answer);
		}
		RequestParams requestParams = new RequestParams(params);
		HttpAPI.getAsyncHttpClient(context).post(
				"https://www.forum.example/api/mobile/?version=3&module=login&loginsubmit=yes&loginfield=auto&submodule=checkpost&lssubmit=yes",
				requestParams, new JsonHttpResponseHandler(ENCODING) {
					@Override
					public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
						super.onFailure(statusCode, headers, responseBody, error);
						Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
								.append(";responseBody:").append(responseBody).append(";errorMsg:")
								.append(error.getMessage()).toString());
						try {
							// Login failures are shown as a toast here, with a string resource
							// when the message is empty, and callBack.onFailure is never called.
							if (TextUtils.isEmpty(error.getMessage())) {
								Utils.showToast(context, R.string.login_error);
							} else {
								Utils.showToast(context, error.getMessage());
							}
						} catch (Exception e) {
						}
						hideProgressDialog();
					}

					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						super.onSuccess(statusCode, response);
						Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
								.append(";response:").append(response.toString()).toString());
						CDFanerVO<Variables> loginInfo = new CDFanerVO<Variables>();
						try {
							// The same converter as the SSO logins, so all three login paths
							// return the same type.
							loginInfo = LoginVariables.convertLoginReturnToLoginInfo(context, response, loginInfo);
							callBack.onSuccess(loginInfo);
						} catch (Exception e) {
						}

						hideProgressDialog();
					}
				});
	}

	/**
	 * 根据帖子id获取页码
	 * 
	 * @param context
	 * @param des
	 * @param tid
	 * @param pid
	 * @param httpResponseHandler
	 */
	public static void getTidPage(final Context context, String des, String tid, String pid,
			final JsonHttpResponseHandler httpResponseHandler) {
		// Returns the raw JSON to a JsonHttpResponseHandler instead of a converted CDFanerVO, for
		// callers that read the floor data themselves.
		showProgressDialog(context, des);
		// The URL is logged before sending so the tid and pid pair can be checked from the log.
		String url = "http://www.forum.example/api/mobile/?version=3&module=getpostfloor&ptid=" + tid + "&pid=" + pid;
		Log.d(TAG, "url:" + url);
		HttpAPI.getAsyncHttpClient(context).get(url, new JsonHttpResponseHandler(ENCODING) {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
						.append(";responseBody:").append(responseBody)
						.append(";errorMsg:").append(error.getMessage()).toString());
				try {
					// Failure is shown as a toast and httpResponseHandler is not told, so its
					// onFailure never runs from this method.
					if (TextUtils.isEmpty(error.getMessage())) {
						Utils.showToast(context, "获取帖子信息失败");
					} else {
						Utils.showToast(context, error.getMessage());
					}
				} catch (Exception e) {
				}
				hideProgressDialog();
			}

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				super.onSuccess(statusCode, response);
				Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
						.append(";response:").append(response.toString()).toString());
				try {
					// Only the onSuccess(JSONObject) overload of the caller's handler is called;
					// its status-code overloads are not used.
					httpResponseHandler.onSuccess(response);
				} catch (Exception e) {
				}
				hideProgressDialog();
			}
		});
	}

	/**
	 * 获取私信列表
	 * 
	 * @param context
	 * @param des
	 * @param touid
	 * @param page
	 * @param callBack
	 */
	public static void getPrivateMsgList(final Context context, String des, String touid, int page,
			final HttpRequestCallBack<CDFanerVO> callBack) {
		// One conversation with touid, paged by page, on module mypm with subop=view.
		showProgressDialog(context, des);
		String url = "http://www.forum.example/api/mobile/?version=3&module=mypm&subop=view&touid=" + touid
				+ "&page=" + page;
		Log.d(TAG, "url:" + url);
		HttpAPI.getAsyncHttpClient(context).get(url, new JsonHttpResponseHandler(ENCODING) {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
						.append(";responseBody:").append(responseBody)
						.append(";errorMsg:").append(error.getMessage()).toString());
				try {
					// Like getPostPage and doLogin, this reports failure with a toast instead of
					// through callBack.
					if (TextUtils.isEmpty(error.getMessage())) {
						Utils.showToast(context, "获取私信失败");
					} else {
						Utils.showToast(context, error.getMessage());
					}
				} catch (Exception e) {
				}
				hideProgressDialog();
			}

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				super.onSuccess(statusCode, response);
				Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
						.append(";response:").append(response.toString()).toString());
				CDFanerVO<Variables> cdFanerVO = new CDFanerVO<Variables>();
				try {
					// Uses MessageVariables.convert in (context, response, vo) order, not the
					// convertToCdfaner form used for notices.
					cdFanerVO = MessageVariables.convert(context, response, cdFanerVO);
					callBack.onSuccess(cdFanerVO);
				} catch (Exception e) {
				}
				hideProgressDialog();
			}
		});
	}

	/**
	 * 获取帖子信息
	 * 
	 * @param context
	 * @param des
	 * @param tid
	 * @param pid
	 * @param callBack
	 */
	public static void getPostPage(final Context context, String des, String tid, String pid,
			final HttpRequestCallBack<CDFanerVO> callBack) {
		// Sends the same getpostfloor request as getTidPage but parses the reply with
		// PostPageVariables and returns it through callBack.
		showProgressDialog(context, des);
		HttpAPI.getAsyncHttpClient(context).get(
				"http://www.forum.example/api/mobile/?version=3&module=getpostfloor&ptid=" + tid + "&pid=" + pid,
				new JsonHttpResponseHandler(ENCODING) {
					@Override
					public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
						super.onFailure(statusCode, headers, responseBody, error);
						Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
								.append(";responseBody:").append(responseBody)
								.append(";errorMsg:").append(error.getMessage()).toString());
						try {
							if (TextUtils.isEmpty(error.getMessage())) {
								Utils.showToast(context, "获取帖子信息失败");
							} else {
								Utils.showToast(context, error.getMessage());
							}
						} catch (Exception e) {
						}
						hideProgressDialog();
					}

					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						super.onSuccess(statusCode, response);
						Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
								.append(";response:").append(response.toString()).toString());
						CDFanerVO<Variables> cdFanerVO = new CDFanerVO<Variables>();
						try {
							// Converted with PostPageVariables so the caller receives a CDFanerVO
							// instead of raw JSON.
							cdFanerVO = PostPageVariables.convert(context, response, cdFanerVO);
							callBack.onSuccess(cdFanerVO);
						} catch (Exception e) {
						}
						hideProgressDialog();
					}
				});
	}

	/**
	 * 发送私信
	 * 
	 * @param context
	 * @param des
	 * @param formhash
	 * @param message
	 * @param pmid
	 * @param touid
	 * @param callBack
	 */
	public static void sendPrivateMessage(final Context context, String des, String formhash, String message,
			String pmid, String touid, final HttpRequestCallBack<CDFanerVO> callBack) {
		// Posts to the same sendpm URL as sendPm, but builds the four form fields itself from
		// separate arguments.
		showProgressDialog(context, des);
		RequestParams params = new RequestParams();
		// RequestParams.put with a null value leaves that field out, so a missing pmid or touid is
		// simply not sent.
		params.put("formhash", formhash);
		params.put("message", message);
		params.put("pmid", pmid);
		params.put("touid", touid);
		HttpAPI.getAsyncHttpClient(context).post(
				"http://www.forum.example/api/mobile/?version=3&module=sendpm&handlekey=pmsend&pmsubmit=true", params,
				new JsonHttpResponseHandler(ENCODING) {
					@Override
					public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
						super.onFailure(statusCode, headers, responseBody, error);
						Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
								.append(";responseBody:").append(responseBody)
								.append(";errorMsg:").append(error.getMessage()).toString());
						try {
							if (TextUtils.isEmpty(error.getMessage())) {
								// Failure is a toast with a fixed fallback text;
								// callBack.onFailure is not called from this handler.
								Utils.showToast(context, "回复失败");
							} else {
								Utils.showToast(context, error.getMessage());
							}
						} catch (Exception e) {
						}
						hideProgressDialog();
					}

					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						super.onSuccess(statusCode, response);
						Log.d(TAG, new StringBuilder().append("statusCode:").append(statusCode)
								.append(";response:").append(response.toString()).toString());
						CDFanerVO<Variables> cdFanerVO = new CDFanerVO<Variables>();
						try {
							// Only the envelope is kept, through the pass-through converter, so
							// success is read from the common fields.
							cdFanerVO = CDFanerVO.convertJsonToCDFanerVO(context, response, cdFanerVO,
									new JsonToVariables<Variables>() {
										@Override
										public Variables getVariableInstance() {
											return new Variables();
										}

										@Override
										public Variables convert(Variables variables, JSONObject variablesJo) {
											return variables;
										}
									});
							callBack.onSuccess(cdFanerVO);
						} catch (Exception e) {
						}
						hideProgressDialog();
					}
				});
	}

	/**
	 * Delegates to HttpAPI so cookie handling stays in one class next to the shared client.
	 */
	public static void removeCookie() {
		HttpAPI.removeCookie();
	}

	/**
	 * Delegates to HttpAPI.cancelRequest with the given context; the dialog is not touched here.
	 */
	public static void cancelRequest(Context context) {
		HttpAPI.cancelRequest(context);
	}

	/**
	 * Does nothing for a null or empty message, which is how callers ask for a silent request.
	 */
	private static void showProgressDialog(Context context, String message) {
		if (!TextUtils.isEmpty(message)) {
			// A new dialog is built and given the message only when none exists; if one is already
			// up, its text stays as it is and that same dialog is shown again.
			if (pd == null) {
				pd = new ProgressDialog(context);
				pd.setMessage(message);
			}
			// show() is wrapped so a context that cannot show a window does not stop the request;
			// pd still holds the dialog, so a later hide dismisses it.
			try {
				pd.show();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Package-private so other classes in this package can hide the same shared dialog; it is a
	 * no-op when none is shown.
	 */
	static void hideProgressDialog() {
		if (pd != null) {
			pd.dismiss();
			// Clearing pd makes the next showProgressDialog build a dialog with its own message
			// and its own context.
			pd = null;
		}
	}

}
