/*
 * Static helper module for the game, holding process-wide state in static fields that
 * _process_globals creates or resets and that must run before any other method here. It collects
 * device data into globals, sends analytics events, startup requests and crash reports as HTTP
 * jobs whose replies go to the starter service, and also sends each event to the starter's
 * analytics object. It checks which store app is installed, opens store pages, share sheets and
 * support contacts through intents, and falls back to web pages when an intent fails. For drawing,
 * _calc_textsizecalibrator fills the text calibration that _gem_no uses, and
 * _update_bitmapresize_f sets the scale factor that _load_bitmap applies.
 */
package ir.prisalix.bricksbreaker2;

import android.graphics.Paint;
import android.graphics.Rect;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.GradientDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

public class g {
	/**
	 * Private instance of the module; no method shown here reads it.
	 */
	private static g mostCurrent = new g();
	/**
	 * Shared settings object, replaced by a fresh instance each time _process_globals runs; every
	 * method that reads globals depends on that call.
	 */
	public static variables globals = null;
	public static boolean debugLogging = false;
	public static boolean _close_main_module = false;
	public static boolean _kill_starter_service = false;
	/**
	 * Read by _canreward; no shown method sets it to true.
	 */
	public static boolean wasShown = false;
	/**
	 * Starts as an empty wrapper in _process_globals and is filled from the assets on the first
	 * _gem_no call, then reused by later calls.
	 */
	public static CanvasWrapper.BitmapWrapper gemBitmap = null;
	public static long _interstitial_last_time = 0L;
	public static int _interstitial_no = 0;
	public static int _gemno_30stargift = 0;
	public static int _gemno_videogift = 0;
	public Common __c = null;
	public main _main = null;
	public selectlevel _selectlevel = null;
	public game _game = null;
	public shop _shop = null;
	public starter _starter = null;
	public httputils2service _httputils2service = null;

	/**
	 * Always throws, so this module hands out no instance object.
	 */
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}

	/**
	 * Event reporting: the server request is sent only when _skipmarket holds or market checking
	 * is off, but the analytics event below is sent in every case. The query string is built from
	 * globals without URL encoding, and Sc is always 0. Returns an empty string like the other
	 * String helpers.
	 */
	public static String _add_event_server(BA _ba, int _ec1, int _ec2) throws Exception {
		if (_skipmarket(_ba) || !globals._before_market_checking) {
			httpjob _j = new httpjob();
			// Jobs start on the process BA when there is one and report to the starter service
			// under the name EventJob.
			_j._initialize(_ba.processBA == null ? _ba : _ba.processBA, "EventJob", starter.getObject());
			String _params = "ID=" + globals._deviceid + "&EC1=" + BA.NumberToString(_ec1) + "&EC2=" + BA.NumberToString(_ec2)
					+ "&AC=" + BA.NumberToString(globals._versioncode) + "&AV=" + BA.NumberToString(globals._androidversion)
					+ "&OP=" + globals._operator + "&Sc=" + BA.NumberToString(0) + "&Mu="
					+ BA.NumberToString(globals._languageflag) + "&So=" + BA.NumberToString(globals._singlelanguage)
					+ "&AS=" + BA.NumberToString(globals._marketid);
			try {
				// The query uses _deviceid, _operator and the counters, so _get_device_info must run
				// first. A failed download is only logged and does not stop the analytics event.
				_j._download("https://www.game-studio.example/Game/BricksBreaker/getdata.aspx?" + _params, "");
			} catch (Exception e) {
				(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
				Common.LogImpl("513369354", BA.ObjectToString(Common.LastException(_ba)), 0);
			}
			if (debugLogging) {
				Common.LogImpl("513369356", _params, 0);
			}
		}
		// Sent even when the server request above was skipped.
		starter._analytics.SendEvent("HWEvent",
				Common.createMap(new Object[]{"AppID", globals._appid, "EC1", _ec1, "EC2", _ec2}));
		return "";
	}

	/**
	 * True only when the package manager returns an initialized launch intent for the package. A
	 * package that is installed but has no launch intent counts as not installed.
	 */
	public static boolean _application_installed(BA _ba, String _package) throws Exception {
		PackageManagerWrapper _pm = new PackageManagerWrapper();
		IntentWrapper _oi = _pm.GetApplicationIntent(_package);
		return _oi.IsInitialized();
	}

	/**
	 * Market ids without a case below leave the package name empty, and that empty name is still
	 * passed to _application_installed.
	 */
	public static boolean _appstore_installed(BA _ba, int _marketplace) throws Exception {
		String _package = "";
		// package name of the store app for each market id
		switch (_marketplace) {
			case 1:
				_package = "com.farsitel.bazaar";
				break;
			case 2:
				_package = "ir.mservices.market";
				break;
			case 3:
				_package = "net.jhoobin.jhub.charkhune";
				break;
			case 4:
				_package = "ir.tgbs.android.iranapp";
				break;
			case 5:
				_package = "com.ada.market";
				break;
			case 8:
				_package = "com.amazon.venezia";
				break;
			case 11:
				_package = "com.android.vending";
				break;
			default:
				break;
		}
		return _application_installed(_ba, _package);
	}

	/**
	 * Maps a signed byte to its unsigned value: negative values get 256 added, so -1 gives 255 and
	 * -128 gives 128, while 0 to 127 are kept.
	 */
	public static int _asciibyte_to_int(BA _ba, byte _soc) throws Exception {
		int _uc = _soc;
		if (_uc < 0) {
			_uc = 256 + _uc;
		}
		return _uc;
	}

	/**
	 * Joins two bytes in little-endian order, with _soca as the low byte. For example, _soca =
	 * (byte) -1 and _socb = 1 give 1 * 256 + 255 = 511.
	 */
	public static int _asciiint_to_int(BA _ba, byte _soca, byte _socb) throws Exception {
		return _asciibyte_to_int(_ba, _socb) * 256 + _asciibyte_to_int(_ba, _soca);
	}

	/**
	 * Returns the text size at which the bold string of ten digits spans 10% of the screen width,
	 * by measuring it at size 100 and scaling. For example, if 10%x is 72 px and the measured
	 * width is 500 px, the result is 72 * 100 / 500 = 14.4.
	 */
	public static float _calc_textsizecalibrator(BA _ba, ActivityWrapper _my_activity) throws Exception {
		CanvasWrapper _mycanvas = new CanvasWrapper();
		_mycanvas.Initialize(_my_activity.getObject());
		float _myfloat = (float) (Common.PerXToCurrent(10.0F, _ba)
				* (100.0 / _mycanvas.MeasureStringWidth("0123456789", TypefaceWrapper.DEFAULT_BOLD, 100.0F)));
		// Side effect: stores a second factor, 80% of the size at which "012" would be one pixel
		// tall. _gem_no multiplies it by 35 for its label.
		globals._textsizecalibrationalt = (float) (0.8
				* (100.0 / _mycanvas.MeasureStringHeight("012", TypefaceWrapper.DEFAULT, 100.0F)));
		_mycanvas = (CanvasWrapper) Common.Null;
		return _myfloat;
	}

	/**
	 * Language 1 opens a messaging link: the https link is bound to a specific installed package,
	 * and a tg: URI is used otherwise. Other languages open an email chooser whose subject holds
	 * the app label and version code. Any failure is logged and not rethrown.
	 */
	public static String _contactsupport(BA _ba) throws Exception {
		IntentWrapper _intent1 = new IntentWrapper();
		try {
			if (globals._language == 1) {
				_intent1 = new PackageManagerWrapper().GetApplicationIntent("com.hanista.mobogram");
				if (_intent1.IsInitialized()) {
					// Re-initializing here replaces the launch intent with a VIEW intent. The
					// package is then fixed through JavaObject so that only that app handles the
					// link.
					_intent1.Initialize("android.intent.action.VIEW", "https://telegram.me/GameStudio");
					JavaObject _joy = new JavaObject();
					_joy.setObject(_intent1.getObject());
					_joy.RunMethod("setPackage", new Object[]{"com.hanista.mobogram"});
				} else {
					_intent1.Initialize("android.intent.action.VIEW", "tg://resolve?domain=GameStudio");
				}
			} else {
				_intent1.Initialize("android.intent.action.SENDTO", "mailto:support@game-studio.example");
				_intent1.PutExtra("android.intent.extra.SUBJECT",
						B4AApplication.getLabelName() + BA.NumberToString(B4AApplication.getVersionCode()) + " 'Suggestion'");
				_intent1.PutExtra("android.intent.extra.TEXT",
						"Hi, I have some suggestions that I believe would greatly improve "
						+ B4AApplication.getLabelName());
				_intent1.WrapAsIntentChooser("Send E-mail");
			}
			Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA, _intent1.getObject());
		} catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
			Common.LogImpl("513762583", BA.ObjectToString(Common.LastException(_ba)), 0);
		}
		return "";
	}

	/**
	 * Draws a badge 50 px tall and _width px wide: the gem icon covers x 0 to 65, and a filled bar
	 * in _color runs from x 32 to _width - 25, ending in a half circle of radius 25. For example,
	 * with _width = 200 the circle is centered at x 175 and the white number is centered at x = 65
	 * + (200 - 65 - 25) / 2 = 120 with its baseline at y 37. gemBitmap must already be a wrapper,
	 * which _process_globals guarantees.
	 */
	public static CanvasWrapper.BitmapWrapper _gem_no(BA _ba, int _number, int _width, int _color) throws Exception {
		CanvasWrapper.BitmapWrapper _bitmap = new CanvasWrapper.BitmapWrapper();
		CanvasWrapper _canvas = new CanvasWrapper();
		CanvasWrapper.RectWrapper _rect = new CanvasWrapper.RectWrapper();
		// Loads the icon only once; later calls reuse the same bitmap.
		if (!gemBitmap.IsInitialized()) {
			gemBitmap = Common.LoadBitmap(File.getDirAssets(), "img_Gem.webp");
		}
		_bitmap.InitializeMutable(_width, 50);
		_canvas.Initialize2(_bitmap.getObject());
		// rounded right end of the badge
		_canvas.DrawCircle((float) (_bitmap.getWidth() - 50 / 2.0), (float) (50 / 2.0), (float) (50 / 2.0), _color, true,
				0.0F);
		_rect.Initialize((int) (65 / 2.0), 0, (int) (_width - 50 / 2.0), 50);
		_canvas.DrawRect(_rect.getObject(), _color, true, 0.0F);
		_rect.Initialize(0, 0, 65, 50);
		_canvas.DrawBitmap(gemBitmap.getObject(), (Rect) Common.Null, _rect.getObject());
		_canvas.DrawText(_ba, BA.NumberToString(_number), (float) (65 + (_width - 65 - 50 / 2.0) / 2.0), 37.0F,
				TypefaceWrapper.DEFAULT, globals._textsizecalibrationalt * 35.0F, -1,
				BA.getEnumFromString(Paint.Align.class, "CENTER"));
		_canvas = (CanvasWrapper) Common.Null;
		return _bitmap;
	}

	/**
	 * Starts two lookups at once under the same job name and target, so the starter service
	 * receives both results with that name. The method returns before either reply arrives.
	 */
	public static String _get_countrycode(BA _ba) throws Exception {
		httpjob _j = new httpjob();
		httpjob _j2 = new httpjob();
		_j._initialize(_ba.processBA == null ? _ba : _ba.processBA, "Get_CountryCode", starter.getObject());
		_j._download("https://api.myip.com", "");
		_j2._initialize(_ba.processBA != null ? _ba.processBA : _ba, "Get_CountryCode", starter.getObject());
		_j2._download("https://api.ip.sb/geoip", "");
		return "";
	}

	/**
	 * Fills the globals fields that _add_event_server puts into its query. The id is cut to 20
	 * characters. The operator name is trimmed, spaces become dashes, and it is cut to 10
	 * characters, so "My Net Operator" becomes "My-Net-Ope".
	 */
	public static String _get_device_info(BA _ba) throws Exception {
		Phone _phone1 = new Phone();
		globals._deviceid = _getdeviceid(_ba);
		if (globals._deviceid.length() > 20) {
			globals._deviceid = globals._deviceid.substring(0, 20);
		}
		globals._versioncode = B4AApplication.getVersionCode();
		globals._androidversion = _phone1.getSdkVersion();
		globals._operator = _phone1.GetNetworkOperatorName().trim().replace(" ", "-");
		if (globals._operator.length() > 10) {
			globals._operator = globals._operator.substring(0, 10);
		}
		return "";
	}

	public static String _get_init_variable(BA _ba) throws Exception {
		if (_skipmarket(_ba) || !globals._before_market_checking) {
			httpjob _j = new httpjob();
			_j._initialize(_ba.processBA != null ? _ba.processBA : _ba, "Init_Variable", starter.getObject());
			String _params = "AppID=" + BA.NumberToString(globals._appid) + "&AppVer="
					+ BA.NumberToString(B4AApplication.getVersionCode()) + "&AppStoreID="
					+ BA.NumberToString(globals._marketid);
			_j._download("https://www.game-studio.example/Game/Report/InitVariable.aspx?" + _params, "");
			if (debugLogging) {
				Common.LogImpl("513434889", _params, 0);
			}
		}
		return "";
	}

	/**
	 * On SDK below 9, a random number is stored in the internal file __id on first use and read
	 * back afterwards, so the id stays the same across runs. Later SDKs use Build.SERIAL, and fall
	 * back to the android_id setting when the serial is "unknown" in any letter case.
	 */
	public static String _getdeviceid(BA _ba) throws Exception {
		Reflection _r = new Reflection();
		String _deviceid;
		if ((int) BA.ObjectToNumber(_r.GetStaticField("android.os.Build$VERSION", "SDK_INT")) < 9) {
			if (File.Exists(File.getDirInternal(), "__id")) {
				_deviceid = File.ReadString(File.getDirInternal(), "__id");
			} else {
				int _min = 0x10000000;
				int _max = 0x7fffffff;
				// B4A's Rnd excludes the upper bound, so the id lies in [_min, _max).
				int _id = Common.Rnd(_min, _max);
				File.WriteString(File.getDirInternal(), "__id", BA.NumberToString(_id));
				_deviceid = BA.NumberToString(_id);
			}
		} else {
			Phone _phone1 = new Phone();
			_deviceid = BA.ObjectToString(_r.GetStaticField("android.os.Build", "SERIAL"));
			if (_deviceid.toLowerCase().equals("unknown")) {
				_deviceid = _phone1.GetSettings("android_id");
			}
		}
		return _deviceid;
	}

	/**
	 * Two-stop gradient from RGB(40, 90, 150) to RGB(17, 46, 74), turned radial through
	 * reflection. RunMethod2 takes each argument as a string together with the name of its
	 * primitive type.
	 */
	public static GradientDrawable _creategradientdrawable(BA _ba, float _r1) throws Exception {
		GradientDrawable _gd = new GradientDrawable();
		android.graphics.drawable.GradientDrawable.Orientation _orientation = BA.getEnumFromString(
				android.graphics.drawable.GradientDrawable.Orientation.class, "TOP_BOTTOM");
		int[] _clr = new int[2];
		_clr[0] = Colors.RGB(40, 90, 150);
		_clr[1] = Colors.RGB(17, 46, 74);
		_gd.Initialize(_orientation, _clr);
		// radial gradient with the given radius
		Reflection _jo = new Reflection();
		_jo.Target = _gd.getObject();
		// The radius set next is measured in pixels.
		_jo.RunMethod2("setGradientType", BA.NumberToString(android.graphics.drawable.GradientDrawable.RADIAL_GRADIENT),
				"java.lang.int");
		_jo.RunMethod2("setGradientRadius", BA.NumberToString(_r1), "java.lang.float");
		return _gd;
	}

	/**
	 * The port-0 server socket is used only to read the device's IP addresses. The result is true
	 * when the device has a non-loopback address and either mobile data reports CONNECTED or the
	 * Wi-Fi address is not loopback. Exceptions leave the result false, and the socket is closed
	 * in both cases.
	 */
	public static boolean _hasnetwork(BA _ba) throws Exception {
		boolean _connected = false;
		Phone _phone1 = new Phone();
		SocketWrapper.ServerSocketWrapper _ss = new SocketWrapper.ServerSocketWrapper();
		try {
			_ss.Initialize(_ba.processBA == null ? _ba : _ba.processBA, 0, "");
			// !Common.Not(x) equals x, so this checks that the data state equals CONNECTED,
			// ignoring case.
			if (!_ss.GetMyIP().equals("127.0.0.1") && (!Common.Not(_phone1.GetDataState()
					.equalsIgnoreCase("CONNECTED")) || !_ss.GetMyWifiIP().equals("127.0.0.1"))) {
				_connected = true;
			}
		} catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
		}
		_ss.Close();
		return _connected;
	}

	/**
	 * True for market ids below 8 or when the country code is "IR". It gates the server requests
	 * in _add_event_server and _get_init_variable.
	 */
	public static boolean _skipmarket(BA _ba) throws Exception {
		// _countrycode must not be null here, because equals is called on it.
		return globals._marketid < 8 || globals._countrycode.equals("IR");
	}

	/**
	 * A scale factor of zero or less is treated as 1. For example, 400 x 300 with factor 0.5
	 * requests a 200 x 150 sample of the asset. Calling _update_bitmapresize_f first sets the
	 * factor.
	 */
	public static CanvasWrapper.BitmapWrapper _load_bitmap(BA _ba, String _name1, int _width, int _height) throws Exception {
		float _f = globals._bitmapresize_f;
		if (_f <= 0.0F) {
			_f = 1.0F;
		}
		return Common.LoadBitmapSample(File.getDirAssets(), _name1, (int) (_width * _f), (int) (_f * _height));
	}

	// action: 0 = app page, 1 = comments / rating, 2 = developer page
	public static String _openmarket(BA _ba, int _marketplace, String _packagename, int _action) throws Exception {
		// Any exception in this block, such as starting an intent no app can handle, goes to the
		// catch below. Action values other than 0, 1 and 2 start nothing for market ids 1 to 5.
		try {
			Phone.PhoneIntents _intents = new Phone.PhoneIntents();
			switch (_marketplace) {
				case 1:
					if (_action == 0) {
						IntentWrapper _intent1 = new IntentWrapper();
						// The VIEW intent is bound to the store package, so no other app can take
						// it; action 1 uses EDIT instead.
						_intent1.Initialize("android.intent.action.VIEW", "bazaar://details?id=" + _packagename);
						JavaObject _joy = new JavaObject();
						_joy.setObject(_intent1.getObject());
						_joy.RunMethod("setPackage", new Object[]{"com.farsitel.bazaar"});
						Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA, _intent1.getObject());
					}
					if (_action == 1) {
						IntentWrapper _intent1 = new IntentWrapper();
						_intent1.Initialize("android.intent.action.EDIT", "bazaar://details?id=" + _packagename);
						Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA, _intent1.getObject());
					}
					if (_action == 2) {
						Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,
								_intents.OpenBrowser("bazaar://collection?slug=by_author&aid=AUTHOR_ID"));
					}
					break;
				case 2:
					if (_action == 0) {
						if (globals._myketdetails) {
							Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,
									_intents.OpenBrowser("myket://details?id=" + _packagename));
						} else {
							Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,
									_intents.OpenBrowser("myket://download/#Intent;scheme=comment;package="
									+ _packagename + ";end"));
						}
					}
					if (_action == 1) {
						Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,
								_intents.OpenBrowser("myket://comment/#Intent;scheme=comment;package=" + _packagename
								+ ";end"));
					}
					if (_action == 2) {
						Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,
								_intents.OpenBrowser("myket://developer/" + _packagename));
					}
					break;
				case 3:
					if (_action == 0) {
						Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,
								_intents.OpenBrowser("jhoobin://search?q=" + _packagename));
					}
					if (_action == 1) {
						Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,
								_intents.OpenBrowser("jhoobin://comment?q=" + _packagename));
					}
					if (_action == 2) {
						Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,
								_intents.OpenBrowser("jhoobin://collection?type=GAME&id=DEVELOPER_ID"));
					}
					break;
				case 4:
					if (_action == 0) {
						Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,
								_intents.OpenBrowser("iranapps://app/" + _packagename));
					}
					if (_action == 1) {
						Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,
								_intents.OpenBrowser("iranapps://app/" + _packagename + "?a=comment&r=5"));
					}
					if (_action == 2) {
						Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,
								_intents.OpenBrowser("iranapps://user/GameStudio"));
					}
					break;
				case 5:
					if (_action == 0) {
						Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,
								_intents.OpenBrowser("cando://appdetails?id=" + _packagename));
					}
					if (_action == 1) {
						Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,
								_intents.OpenBrowser("cando://reviews?id=" + _packagename));
					}
					if (_action == 2) {
						Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,
								_intents.OpenBrowser("cando://publisher?id=PUBLISHER_ID"));
					}
					break;
				// Market ids 6 and 8 ignore _action and always open the same URI.
				case 6:
					Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,
							_intents.OpenBrowser("market://rate?id=" + _packagename));
					break;
				case 8:
					Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,
							_intents.OpenBrowser("amzn://apps/android?p=" + _packagename));
					break;
				case 11:
					{
						IntentWrapper _intent1 = new IntentWrapper();
						// Action 0 and 1 open the details page and action 2 a publisher search.
						// Any other action leaves the URI empty.
						String _details = _action == 0 || _action == 1 ? "market://details?id=" + _packagename : "";
						_intent1.Initialize("android.intent.action.VIEW",
								_action == 2 ? "market://search?q=pub:GameStudio" : _details);
						JavaObject _joy = new JavaObject();
						_joy.setObject(_intent1.getObject());
						_joy.RunMethod("setPackage", new Object[]{"com.android.vending"});
						Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA, _intent1.getObject());
						break;
					}
				default:
					break;
			}
		} catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
			// _strings needs at least 28 entries. The toast is shown before any web fallback.
			Common.ToastMessageShow(BA.ObjectToCharSequence(globals._strings[27]), true);
			// store app missing: fall back to the web page of the store
			switch (_marketplace != 11 && !globals._before_market_checking ? 1 : _marketplace) {
				case 1:
				case 5:
					Common.StartActivity(_ba.processBA != null ? _ba.processBA : _ba,
							Phone.PhoneIntents.OpenBrowser("https://cafebazaar.ir/app/" + _packagename));
					break;
				case 2:
					Common.StartActivity(_ba.processBA != null ? _ba.processBA : _ba,
							Phone.PhoneIntents.OpenBrowser("https://www.myket.ir/app/" + _packagename));
					break;
				case 3:
					Common.StartActivity(_ba.processBA != null ? _ba.processBA : _ba,
							Phone.PhoneIntents.OpenBrowser("https://www.charkhoneh.com/content/APP_CONTENT_ID"));
					break;
				case 4:
					Common.StartActivity(_ba.processBA != null ? _ba.processBA : _ba,
							Phone.PhoneIntents.OpenBrowser("https://iranapps.ir/app/" + _packagename));
					break;
				case 8:
					Common.StartActivity(_ba.processBA != null ? _ba.processBA : _ba,
							Phone.PhoneIntents.OpenBrowser("https://www.amazon.com/gp/mas/dl/android?p=" + _packagename));
					break;
				case 11:
					Common.StartActivity(_ba.processBA != null ? _ba.processBA : _ba,
							Phone.PhoneIntents.OpenBrowser("https://play.google.com/store/apps/details?id=" + _packagename));
					break;
				default:
					break;
			}
		}
		return "";
	}

	/** A reward is due only once the rewarded video was shown. */
	public static boolean _canreward(BA _ba) throws Exception {
		return wasShown;
	}

	/**
	 * Creates a new globals object and resets every static field. The gift counts are set to 70
	 * gems for the 30-star gift and 10 for the video gift.
	 */
	public static String _process_globals() throws Exception {
		globals = new variables();
		debugLogging = false;
		_close_main_module = false;
		_kill_starter_service = false;
		wasShown = false;
		gemBitmap = new CanvasWrapper.BitmapWrapper();
		_interstitial_last_time = 0L;
		_interstitial_no = 0;
		_gemno_30stargift = 70;
		_gemno_videogift = 10;
		return "";
	}

	/**
	 * Overwrites characters starting at _index with the replacement, keeping the length unchanged
	 * when it fits: "hello", "XY", 1 gives "h" + "XY" + "lo" = "hXYlo". _index plus the
	 * replacement length must not exceed the text length, or substring throws.
	 */
	public static String _replaceat(BA _ba, String _txt, String _replacestring, int _index) throws Exception {
		return _txt.substring(0, _index) + _replacestring + _txt.substring(_replacestring.length() + _index);
	}

	/**
	 * Concatenates _text _num times, so "ab" with 3 gives "ababab". A count of zero or less
	 * returns "".
	 */
	public static String _repeatstring(BA _ba, String _text, int _num) throws Exception {
		String _temp = "";
		for (int _i = 1; _i <= _num; _i++) {
			_temp = _temp + _text;
		}
		return _temp;
	}

	/**
	 * Builds a one-line summary of the stack trace and sends it with device data as a GET request.
	 * If building or sending fails, the error is logged and the application exits.
	 */
	public static String _sendcrashreport(BA _ba, String _err) throws Exception {
		Common.LogImpl("513959169", "Sending Crash StackTrace", 0);
		try {
			// Splits on newline. The first line, the exception message, is always kept, and at
			// most one later line is added.
			String[] _p = Regex.Split(BA.ObjectToString(Common.Chr(10)), _err);
			String _prn = _p[0].trim();
			int _last = _p.length - 1;
			// append the first stack line that belongs to this app
			for (int _i = 1; _i <= _last; _i++) {
				// Only a line containing the package name after its first character counts. For
				// example, "\tat pkg.game._run(game.java:10)" becomes "message__at
				// pkg.game._run(game.java:10)".
				if (_p[_i].lastIndexOf(B4AApplication.getPackageName()) > 0) {
					_prn = _prn + "__" + _p[_i].trim();
					break;
				}
			}
			httpjob _j = new httpjob();
			_j._initialize(_ba.processBA == null ? _ba : _ba.processBA, "SendCrash", starter.getObject());
			Phone _phone = new Phone();
			String _id = _getdeviceid(_ba);
			if (_id.length() > 20) {
				_id = _id.substring(0, 20);
			}
			int _vc = B4AApplication.getVersionCode();
			int _av = _phone.getSdkVersion();
			String _manu = _phone.getManufacturer() + "-" + _phone.getModel();
			if (_manu.length() > 30) {
				_manu = _manu.substring(0, 30);
			}
			String _params = "ID=" + _id + "&DM=" + _manu + "&AI=" + BA.NumberToString(globals._appid) + "&VC="
					+ BA.NumberToString(_vc) + "&AV=" + BA.NumberToString(_av) + "&AS="
					+ BA.NumberToString(globals._marketid) + "&ST=" + _prn;
			// Spaces and double quotes are replaced after the string is built, so the stack text
			// and the model name are changed too.
			_params = _params.replace(" ", "-").replace("\"", "!");
			Common.LogImpl("513959197", "Crash Details: " + _params, 0);
			_j._download("https://www.game-studio.example/Android/CrashLog/getdata.aspx?" + _params, "");
			return "";
		} catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
			Common.LogImpl("513959200", BA.ObjectToString(Common.LastException(_ba)), 0);
			Common.ExitApplication();
		}
		return "";
	}

	/**
	 * The store page link follows the same market mapping as the fallback in _openmarket, with the
	 * web page used for market id 1 as the default. _strings needs at least 37 entries. After the
	 * share sheet starts, event -13 is reported with _applicationrate as the second code.
	 */
	public static String _share_application(BA _ba, int _applicationrate) throws Exception {
		int _marketplace = globals._marketid;
		String _url;
		switch (_marketplace != 11 && !globals._before_market_checking ? 1 : _marketplace) {
			case 2:
				_url = "https://myket.ir/app/" + B4AApplication.getPackageName();
				break;
			case 3:
				_url = "https://www.charkhoneh.com/content/APP_CONTENT_ID";
				break;
			case 4:
				_url = "https://iranapps.ir/app/" + B4AApplication.getPackageName();
				break;
			case 6:
				_url = "https://www.avvalmarket.ir/frontpage/apps/" + B4AApplication.getPackageName();
				break;
			case 11:
				_url = "https://play.google.com/store/apps/details?id=" + B4AApplication.getPackageName();
				break;
			default:
				_url = "https://cafebazaar.ir/app/" + B4AApplication.getPackageName();
				break;
		}
		IntentWrapper _shareintent = new IntentWrapper();
		_shareintent.Initialize("android.intent.action.SEND", "");
		_shareintent.SetType("text/plain");
		_shareintent.PutExtra("android.intent.extra.TEXT",
				globals._strings[36] + BA.ObjectToString(Common.Chr(10)) + _url);
		_shareintent.WrapAsIntentChooser(globals._strings[16]);
		Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA, _shareintent.getObject());
		_add_event_server(_ba, -13, _applicationrate);
		return "";
	}

	/**
	 * Sums three times each ASCII byte value, so "ab" gives 97 * 3 + 98 * 3 = 585. The result
	 * depends only on which characters occur, not their order, so "ba" gives the same value.
	 */
	public static long _hashstring(BA _ba, String _data) throws Exception {
		long _hash = 0L;
		byte[] _bytes = _data.getBytes("ASCII");
		int _last = _bytes.length - 1;
		for (int _i = 0; _i <= _last; _i++) {
			_hash += (long) (_bytes[_i] * 3);
		}
		return _hash;
	}

	// bytes the VM can still allocate: max - (total - free)
	public static long _getavailablememory(BA _ba) throws Exception {
		Reflection _r = new Reflection();
		_r.Target = _r.RunStaticMethod("java.lang.Runtime", "getRuntime",
				(Object[]) Common.Null, (String[]) Common.Null);
		long _free = BA.ObjectToLongNumber(_r.RunMethod("freeMemory"));
		long _total = BA.ObjectToLongNumber(_r.RunMethod("totalMemory"));
		return BA.ObjectToLongNumber(_r.RunMethod("maxMemory")) - (_total - _free);
	}

	public static String _update_bitmapresize_f(BA _ba) throws Exception {
		// available memory in MB
		float _f = (float) (_getavailablememory(_ba) / 1.048576E06);
		// switchObjectToInt returns the index of the first condition that equals true, or -1 when
		// none does, which selects the default. For example, 100 MB fails the first test and
		// passes the second, giving index 1 and factor 0.7, while 10 MB passes none and gets 0.15.
		switch (BA.switchObjectToInt(true, _f > 128.0F, _f > 64.0F, _f > 32.0F, _f > 20.0F)) {
			case 0:
				globals._bitmapresize_f = 1.0F;
				break;
			case 1:
				globals._bitmapresize_f = 0.7F;
				break;
			case 2:
				globals._bitmapresize_f = 0.5F;
				break;
			case 3:
				globals._bitmapresize_f = 0.3F;
				break;
			default:
				globals._bitmapresize_f = 0.15F;
				break;
		}
		return "";
	}
}
