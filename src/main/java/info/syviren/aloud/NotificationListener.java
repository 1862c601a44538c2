/*
 * Reads notifications from up to four configured messaging apps and speaks them aloud with
 * text-to-speech. onListenerConnected fills the static cachedTexts map from the stored
 * notifications table. onNotificationPosted checks each notification against activation, audio
 * output, app, title and repeated content, saves it to the database and applies the contact and
 * group filters. It then speaks the message, or hands it to PhoneStateReceiver while a call is
 * active. buildSpokenText turns a record into the sentence, and the static lastSender and
 * lastSpokenAt fields carry state between calls.
 */
package info.syviren.aloud;

import app.ui.AppSettings;
import app.ui.SpeakRunnable;
import app.ui.TtsInitListener;

import notifications.NotificationRecord;
import notifications.NotificationDatabase;

import android.content.ComponentName;
import android.content.Context;
import android.database.Cursor;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.speech.tts.TextToSpeech;

import audio.AudioDeviceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class NotificationListener extends NotificationListenerService
{
	/**
	 * Key of the last named sender: the title for a chat, or title + "#" + group name for a group;
	 * buildSpokenText compares it with the current record.
	 */
	public static String lastSender = "";
	/**
	 * Wall-clock milliseconds of the last built text; together with lastSender it decides whether
	 * the name is left out.
	 */
	public static long lastSpokenAt = 0;
	/**
	 * Maps a chat key to the last content seen for it. It stays null until onListenerConnected
	 * loads it, and onNotificationPosted relies on it being loaded.
	 */
	public static HashMap cachedTexts = null;
	
	/**
	 * Created on the first notification that passes every filter, then reused.
	 */
	public TextToSpeech tts;
	/**
	 * Fetched on first use; used to request transient audio focus before speaking.
	 */
	public AudioManager audioManager;

	@Override
	public final void onNotificationPosted(StatusBarNotification sbn)
	{
		// Set before any filter, so PermissionsActivity can see that the listener received a
		// notification even when nothing is spoken.
		PermissionsActivity.notificationPosted = true;

		// Preferences are reloaded for each notification, so a settings change applies to the next
		// message without restarting the service.
		AppSettings.loadPreferences(getApplicationContext());

		if(!AppSettings.activated)
		{
			return;
		}

		// With the headphones setting on, leaving this block with break means a headphone-type
		// output was found; every other path returns and drops the notification.
		audioRoutingCheck:
		{
			AppSettings.loadPreferences(this);

			if(AppSettings.headphones)
			{
				AudioManager audioManager_ = (AudioManager)getSystemService(Context.AUDIO_SERVICE);

				if(audioManager_ == null)
				{
					return;
				}

				// From API 23 the output device list is scanned, and wired headphones, a wired
				// headset or a Bluetooth A2DP or SCO device all count. Older versions use the
				// AudioManager flags instead.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
				{
					for (AudioDeviceInfo outputDevice : AudioDeviceHelper.getDevices(audioManager_))
					{
						if(outputDevice.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES ||
						   outputDevice.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET ||
						   outputDevice.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP ||
						   outputDevice.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO)
						{
							break audioRoutingCheck;
						}
					}
					
					return;
				}
				else if(!audioManager_.isWiredHeadsetOn() && !audioManager_.isBluetoothScoOn() && !audioManager_.isBluetoothA2dpOn())
				{
					return;
				}
			}
		}

		String packageName = sbn.getPackageName();

		String[] _messagingApps = AppSettings.messagingApps;

		// Continues only if the package equals one of the four configured slots and that slot is
		// activated; a package matching slot 1 while slot 1 is off is dropped.
		if(!(AppSettings.isAppActivated(this, 0) && packageName.equals(_messagingApps[0])) &&
		   !(AppSettings.isAppActivated(this, 1) && packageName.equals(_messagingApps[1])) &&
		   !(AppSettings.isAppActivated(this, 2) && packageName.equals(_messagingApps[2])) &&
		   !(AppSettings.isAppActivated(this, 3) && packageName.equals(_messagingApps[3])))
		{
			return;
		}

		String content = sbn.getNotification().extras.getString("android.text");
		String title = sbn.getNotification().extras.getString("android.title");

		// Drops notifications with no title or text, and ones whose title is only one of the fixed
		// app names rather than a sender.
		if(title == null ||
		   title.length() == 0 ||
		   title.equals("WhatsApp") ||
		   title.equals("Telegram") ||
		   title.equals("Instagram") ||
		   title.equals("Messenger") ||
		   content == null ||
		   content.length() == 0)
		{
			return;
		}

		String packageName_ = sbn.getPackageName();

		// For the app in slot 0, a notification without a tag is dropped.
		if(packageName_.equals(_messagingApps[0]) && sbn.getTag() == null)
		{
			return;
		}

		String youText;

		// Picks the title used for the user's own messages in the device language. Other languages
		// get an empty string, and an empty title was already rejected, so nothing matches then.
		switch(Locale.getDefault().getLanguage())
		{
			case "de":
			{
				youText = "Du";
				break;
			}
			case "en":
			{
				youText = "You";
				break;
			}
			case "es":
			{
				youText = "Tú";
				break;
			}
			case "fr":
			{
				youText = "Vous";
				break;
			}
			case "it":
			{
				youText = "Tu";
				break;
			}
			case "nl":
			{
				youText = "U";
				break;
			}
			case "pt":
			{
				youText = "Você";
				break;
			}
			case "ru":
			{
				youText = "Вы";
				break;
			}
			default:
			{
				youText = "";
			}
		}

		if(title.equals(youText))
		{
			return;
		}

		if(audioManager == null)
		{
			audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		}

		long messageTimestamp = sbn.getPostTime();

		int packageId;

		// Finds the slot index of the package; the loop leaves 4 when no slot matches.
		for(packageId = 0; packageId < 4; packageId ++)
		{
			if(packageName_.equals(_messagingApps[packageId]))
			{
				break;
			}
		}

		// Not one of the known messaging apps
		if(packageId == 4)
		{
			// -1 is then the package value stored in the record and used in the keys.
			packageId = -1;
		}

		// Removes every parenthesised part lazily, so "(2) Ann (work)" becomes "Ann". The next
		// line removes all Unicode category C characters, such as invisible format marks.
		title = title.replaceAll("\\(.*?\\)", "").trim();
		title = title.replaceAll("\\p{C}", "");

		String cachedKey;

		// A title "Sender: Group" marks a group message. For example, "Ann: Team" in slot 1 gives
		// key "1#Ann#Team", while a plain "Ann" gives "1#Ann". Only the first two parts of the
		// split are used.
		if(title.contains(": "))
		{
			cachedKey = packageId + "#" + title.split(": ")[0].trim().replaceAll("\\p{C}", "") + "#" + title.split(": ")[1].trim();
		}
		else
		{
			cachedKey = packageId + "#" + title;
		}

		// For the app at index 2, only the text after the first ": " of a chat message is kept as
		// content, so the duplicate check, the database and the speech all use the same text.
		if(packageId == 2 && !title.contains(": ") && content.contains(": "))
		{
			content = content.substring(content.indexOf(": ") + 2);
		}

		// The same key with the same text as last time is treated as a repeat and is neither
		// stored nor spoken. The map is updated before the filters run, so the text is remembered
		// even when a filter later stops it from being spoken.
		if(cachedTexts.containsKey(cachedKey))
		{
			String cachedText = (String)cachedTexts.get(cachedKey);

			if(cachedText.equals(content))
			{
				return;
			}
		}

		cachedTexts.put(cachedKey, content);

		NotificationDatabase database = NotificationDatabase.getInstance(getApplicationContext());
		NotificationRecord record;

		// Group titles store the sender and group name with isGroup 1; other titles store isGroup
		// 0 and no sender.
		if(title.contains(": "))
		{
			String sender = title.split(": ")[0].trim();
			sender = sender.replaceAll("\\p{C}", "");

			String groupName = title.split(": ")[1].trim();

			record = new NotificationRecord(packageId, messageTimestamp, groupName, content, 1, sender);
		}
		else
		{
			record = new NotificationRecord(packageId, messageTimestamp, title, content, 0, null);
		}

		String groupName = "";

		if(record.isGroup == 1)
		{
			groupName = record.groupName;
		}

		String title_ = record.title;

		Cursor cursor;

		// Looks up an existing row for the same chat by group flag, package and title, plus group
		// name for groups. saveNotification receives the open cursor, so it is closed only after
		// that call.
		if(record.isGroup == 1)
		{
			cursor = database.database.query(
				"notifications",
				new String[]{"_id"},
				"is_group =? and package =? and title =? and group_name =?",
				new String[]{
					"1",
					"" + record.packageId,
					title_,
					groupName
				},
				null,
				null,
				null,
				null
			);
		}
		else
		{
			cursor = database.database.query(
				"notifications",
				new String[]{"_id"},
				"is_group =? and package =? and title =?",
				new String[]{
					"0",
					"" + record.packageId,
					title_
				},
				null,
				null,
				null,
				null
			);
		}

		database.saveNotification(record, cursor);
		cursor.close();

		AppSettings.loadPreferences(this);

		// Filter mode 1: speak only if a matching filter entry exists
		if(AppSettings.filter == 1)
		{
			// Filters match on chat name (the title for a chat, the group name for a group) and on
			// contact_or_group equal to isGroup. app must equal this package or 4, so entries
			// stored with app 4 apply to every package. Mode 1 looks for permission 0.
			String name = record.isGroup == 0 ? title_ : groupName;

			Cursor filtersCursor = database.database.query(
				"filters",
				new String[]{"_id", "app"},
				"contact_or_group =? and permission =? and name =? and (app = 4 or app =?)",
				new String[]{
					"" + record.isGroup,
					"0",
					name,
					"" + record.packageId
				},
				null,
				null,
				null,
				null
			);

			if(!filtersCursor.moveToFirst())
			{
				filtersCursor.close();
				return;
			}
			filtersCursor.close();
		}
		else
		{
			// Any filter value other than 1 or 2 speaks every message.
			AppSettings.loadPreferences(this);

			// Filter mode 2: skip if a matching filter entry exists
			if(AppSettings.filter == 2)
			{
				// Same match as mode 1, but with permission 1; a hit drops the message.
				String name = record.isGroup == 0 ? title_ : groupName;

				Cursor filtersCursor = database.database.query(
					"filters",
					new String[]{"_id", "app"},
					"contact_or_group =? and permission =? and name =? and (app = 4 or app =?)",
					new String[]{
						"" + record.isGroup,
						"1",
						name,
						"" + record.packageId
					},
					null,
					null,
					null,
					null
				);

				if(filtersCursor.moveToFirst())
				{
					filtersCursor.close();
					return;
				}
				filtersCursor.close();
			}
		}

		// On the first notification the engine is only created, with a TtsInitListener given this
		// record. The branch below runs on later notifications, once tts exists.
		if(tts == null)
		{
			tts = new TextToSpeech(this.getApplicationContext(), new TtsInitListener(this, record));
		}
		else
		{
			AppSettings.loadPreferences(this);

			// English is used when the setting is on, the device language is not English, and
			// AppSettings.containsFilterWord matches the content.
			boolean english = AppSettings.detectEnglish &&
				!Locale.getDefault().getLanguage().equals("en") &&
				AppSettings.containsFilterWord(record.content);

			if(english)
			{
				tts.setLanguage(Locale.ENGLISH);
			}
			else
			{
				tts.setLanguage(Locale.getDefault());
			}

			audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

			AppSettings.loadPreferences(this);

			// During a call the message is kept and spoken once the call ends
			if(AppSettings.listenAfterCall && PhoneStateReceiver.inCall)
			{
				// Only one message is held: a second message during the same call replaces the
				// first.
				PhoneStateReceiver.pendingCallback = new SpeakRunnable(this, record, english, 0);
			}
			else
			{
				try
				{
					// QUEUE_ADD appends after anything still being spoken instead of cutting it
					// off. Any exception from speak is swallowed, so onNotificationPosted returns
					// normally.
					tts.speak(buildSpokenText(record, english), TextToSpeech.QUEUE_ADD, null, "utteranceId");
				}
				catch(Exception exception)
				{}
			}
		}
	}

	@Override
	public final void onListenerConnected()
	{
		super.onListenerConnected();

		// The cache is built only while the static map is null, so a reconnect within the same
		// process keeps it. Chat rows are keyed package#title and group rows
		// package#group_name#title, each mapped to the stored content.
		if(cachedTexts == null)
		{
			NotificationDatabase database = NotificationDatabase.getInstance(getApplicationContext());

			HashMap texts = new HashMap();

			Cursor cursor = database.database.rawQuery("select package p1, title t1, content from notifications where is_group = 0", null);

			if(cursor.moveToFirst())
			{
				do
				{
					texts.put(cursor.getInt(0) + "#" + cursor.getString(1), cursor.getString(2));
				}
				while(cursor.moveToNext());
			}

			cursor.close();

			cursor = database.database.rawQuery("select package p1, group_name g1, title t1, content from notifications where is_group = 1", null);

			if(cursor.moveToFirst())
			{
				do
				{
					texts.put(cursor.getInt(0) + "#" + cursor.getString(1) + "#" + cursor.getString(2), cursor.getString(3));
				}
				while(cursor.moveToNext());
			}

			cursor.close();

			// Assigned only after both queries finish, so the field never points at a half-filled
			// map.
			cachedTexts = texts;
		}
	}

	@Override
	public final void onListenerDisconnected()
	{
		// From API 24 this asks the system to bind the listener again after a disconnect; older
		// versions do nothing here.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
		{
			NotificationListenerService.requestRebind(new ComponentName(this, NotificationListener.class));
		}
	}
	
	/**
	 * Builds the sentence, for example a chat from Ann saying "hi" gives "Ann " + says + ": hi",
	 * and a group adds the group name. Media prefixes, links and the deleted-message text become
	 * short phrases, and a repeat sender's name is left out. The title must be non-empty because
	 * charAt(0) is read.
	 */
	public final String buildSpokenText(NotificationRecord record, boolean english)
	{
		String title = record.title;
		String content = record.content;

		String youMediaText = "";

		// A title made only of a phone number is replaced by a generic name
		if(title.charAt(0) == '+' && title.length() >= 4)
		{
			String digits = title.replaceAll(" ", "");
			digits = digits.substring(1);

			boolean weirdCharacters = false;

			for(int nr = 0; nr < digits.length(); nr ++)
			{
				boolean validChar = false;

				for(int nr_ = 0; nr_ < ("0123456789").length() && validChar == false; nr_ ++)
				{
					if(digits.charAt(nr) == ("0123456789").charAt(nr_))
					{
						validChar = true;
					}
				}

				if(!validChar)
				{
					weirdCharacters = true;
					break;
				}
			}

			if(!weirdCharacters)
			{
				if(!english)
				{
					title = getString(R.string.unknown_phone_number);
				}
				else
				{
					title = "Someone";
				}
			}
		}

		boolean youHasMedia = false;

		// Content starting with one of these fixed byte sequences, decoded with the platform
		// default charset, is spoken as the matching media phrase instead of its text.
		if(content.startsWith(new String(new byte[]{(byte)0xF0, (byte)0x9F, (byte)0x8E, (byte)0xA5})))
		{
			youHasMedia = true;
			youMediaText = getString(R.string.you_video);
		}
		else if(content.startsWith(new String(new byte[]{(byte)0xF0, (byte)0x9F, (byte)0x92, (byte)0x9F})))
		{
			youHasMedia = true;
			youMediaText = getString(R.string.you_audio);
		}
		else if(content.startsWith(new String(new byte[]{(byte)0xF0, (byte)0x9F, (byte)0x91, (byte)0xBE})))
		{
			youHasMedia = true;
			youMediaText = getString(R.string.you_GIF);
		}
		else if(content.startsWith(new String(new byte[]{(byte)0xF0, (byte)0x9F, (byte)0x93, (byte)0xB7})))
		{
			youHasMedia = true;
			youMediaText = getString(R.string.you_photo);
		}

		String atText = getString(R.string.at_group);

		if(youHasMedia)
		{
			if(record.isGroup == 1)
			{
				return title + " " + youMediaText + " " + atText + " " + record.groupName;
			}
			else
			{
				return title + " " + youMediaText;
			}
		}
		else if(content.startsWith(new String(new byte[]{(byte)0xF0, (byte)0x9F, (byte)0x8E, (byte)0xA4})))
		{
			youMediaText = getString(R.string.you_audio_simple);

			if(record.isGroup == 1)
			{
				return title + " " + youMediaText + " " + atText + " " + record.groupName;
			}
			else
			{
				return title + " " + youMediaText;
			}
		}
		else if(content.startsWith("https://"))
		{
			String domainAddress = getString(R.string.domain_address);

			if(record.isGroup == 0)
			{
				return title + " " + domainAddress + ": " + content.substring(content.indexOf("https://") + 8, content.indexOf("/", 9) == -1 ? content.length() : content.indexOf("/", 9));
			}
			else
			{
				return title + " " + domainAddress + " " + content.substring(content.indexOf("https://") + 8, content.indexOf("/", 9) == -1 ? content.length() : content.indexOf("/", 9)) + " " + atText + " " + record.groupName;
			}
		}
		else // Deleted content
		{
			// The content must equal the device-language text exactly, so a missing or extra final
			// period does not count as deleted.
			String local_deleted_message;

			switch(Locale.getDefault().getLanguage())
			{
				case "de":
				{
					local_deleted_message = "Diese Nachricht wurde gelöscht.";
					break;
				}
				case "es":
				{
					local_deleted_message = "Se eliminó este mensaje";
					break;
				}
				case "fr":
				{
					local_deleted_message = "Ce message a été supprimé";
					break;
				}
				case "it":
				{
					local_deleted_message = "Questo messaggio è stato eliminato";
					break;
				}
				case "nl":
				{
					local_deleted_message = "Dit bericht is verwijderd";
					break;
				}
				case "pt":
				{
					local_deleted_message = "Mensagem apagada";
					break;
				}
				case "ru":
				{
					local_deleted_message = "Данное сообщение удалено";
					break;
				}
				default:
				{
					local_deleted_message = "This message was deleted";
				}
			}

			if(content.equals(local_deleted_message))
			{
				if(record.isGroup == 0)
				{
					return title + " " + getString(R.string.deleted_message_simple);
				}
				else
				{
					return title + " " + getString(R.string.deleted_message) + " " + record.groupName;
				}
			}
		}

		// Collapses a repeated emoji into a single one; split by code point so that emoji of two
		// UTF-16 units stay whole
		String[] singleEmojis = content.split("(?s)(?<=.)");
		// Only the first list entry found doubled is collapsed, then the loop stops; for a doubled
		// entry X, "XXX ok" becomes "X ok". Runs of other characters stay as they are.
		String[] doubleEmojis = new String[] {"🤣", "😍", "😃", "☹", "👄", "👁", "😀", "😃", "😄", "😁", "😆", "😅", "😂", "🤣", "🥲", "☺", "😊", "😇", "😍", "🥰", "😘", "💪", "💋", "👍", "👏", "❤", "?"};

		for(int index = 0; index < doubleEmojis.length; index += 1)
		{
			if(content.contains(doubleEmojis[index] + doubleEmojis[index]))
			{
				ArrayList newDoubleEmojis = new ArrayList();

				newDoubleEmojis.add(singleEmojis[0]);

				for(int singleEmojiIndex = 1; singleEmojiIndex < singleEmojis.length; singleEmojiIndex += 1)
				{
					if(!singleEmojis[singleEmojiIndex].equals(doubleEmojis[index]) || !((String)newDoubleEmojis.get(newDoubleEmojis.size() - 1)).equals(singleEmojis[singleEmojiIndex]))
					{
						newDoubleEmojis.add(singleEmojis[singleEmojiIndex]);
					}
				}

				String newDoubleEmojis_ = "";

				for(String newDoubleEmoji : (ArrayList<String>)newDoubleEmojis)
				{
					newDoubleEmojis_ += newDoubleEmoji;
				}

				content = newDoubleEmojis_;
				break;
			}
		}

		// With shortenLongMessages on, text longer than 150 characters is cut at the first space
		// at index 148 or later, and the shortened_message phrase is appended. With no such space
		// the text is left whole.
		if(content.length() > 150)
		{
			AppSettings.loadPreferences(this);

			if(AppSettings.shortenLongMessages)
			{
				int cutIndex = content.indexOf(' ', 148);

				if(cutIndex != -1)
				{
					content = content.substring(0, cutIndex);
					
					content += getString(R.string.shortened_message);
				}
			}
		}

		// A title replaced by the unknown-number phrase skips the repeat check and always gets the
		// full sentence.
		if(!title.equals(getString(R.string.unknown_phone_number)))
		{
			AppSettings.loadPreferences(this);

			// The sender is not named again for consecutive messages within a minute
			if(AppSettings.noRepeatName && lastSender.equals(record.isGroup == 0 ? title : title + "#" + record.groupName))
			{
				// Example: the same sender 30 s after the last spoken text gives only the content
				// and restarts the 60 s window; after 61 s the name is spoken again.
				if(System.currentTimeMillis() - lastSpokenAt < 60 * 1000L)
				{
					lastSpokenAt = System.currentTimeMillis();

					if(record.isGroup == 0)
					{
						lastSender = title;
					}
					else
					{
						lastSender = title + "#" + record.groupName;
					}

					return content;
				}
			}
		}

		// Records this time and sender for the next call's repeat check.
		lastSpokenAt = System.currentTimeMillis();

		String says;

		if(record.isGroup == 0)
		{
			lastSender = title;

			// English mode uses fixed English words instead of the localised resources.
			if(english)
			{
				says = "says";
			}
			else
			{
				says = getString(R.string.says);
			}

			return title + " " + says + ": " + content;
		}
		else
		{
			lastSender = title + "#" + record.groupName;

			if(english)
			{
				says = "says in the group";
			}
			else
			{
				says = getString(R.string.says_in_the_group);
			}

			return title + " " + says + " " + record.groupName + ": " + content;
		}
	}
}
