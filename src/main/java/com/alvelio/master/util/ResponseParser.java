package com.alvelio.master.util;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import com.alvelio.master.model.AppInfo;
import com.alvelio.master.model.ItemDetail;
import com.alvelio.master.model.ItemGroup;
import com.alvelio.master.model.RecordSet;
import com.alvelio.master.model.ScoreCard;
import com.alvelio.master.model.SessionReport;
import com.alvelio.master.model.SoundSetting;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {

    public static ResponseParser instance;
    private static final String[] strings;
    private FetchTask fetchTask;

    // Decodes the string table holding the JSON keys and log messages.
    static {
        String[] decoded = new String[54];
        int length = ""
                .length();
        char chunkLength = '\u0002';
        int index = 0;
        String source = "";
        int position = -1;
        outer:
        while (true) {
            int start = position + 1;
            String chunk = source.substring(start, start + chunkLength);
            int pass = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                for (int i = 0; charCount > i; i++) {
                    char ch = chars[i];
                    int key = i % 7;
                    chars[i] = (char) (ch ^ (key != 0
                            ? key != 1 ? key != 2 ? key != 3 ? key != 4 ? key != 5 ? 50 : 102 : 58 : 54 : 66 : 120 : 33));
                }
                String value = new String(chars).intern();
                int next;
                if (pass != 0) {
                    int nextIndex = index + 1;
                    decoded[index] = value;
                    position = start + chunkLength;
                    if (position < length) {
                        chunkLength = source.charAt(position);
                        index = nextIndex;
                        break;
                    }
                    source = "";
                    length = "".length();
                    index = nextIndex;
                    next = -1;
                    chunkLength = '\u0004';
                } else {
                    int nextIndex = index + 1;
                    decoded[index] = value;
                    next = start + chunkLength;
                    if (next >= length) {
                        strings = decoded;
                        break outer;
                    }
                    chunkLength = source.charAt(next);
                    index = nextIndex;
                }
                start = next + 1;
                chunk = source.substring(start, start + chunkLength);
                pass = 0;
            }
        }
    }

    private SessionReport parseSessionReport(String paramString) {

        try {
            if ((paramString == null) || (paramString.equalsIgnoreCase(""))) {
                DebugLog.getInstance().logLong(strings[26]);
                return null;
            }
            JSONObject localJSONObject = new JSONObject(paramString);
            SessionReport localSessionReport = new SessionReport();
            if (localJSONObject.has(strings[51])) {
                try {
                    localSessionReport.setMaxVolume(localJSONObject.getInt(strings[51]));
                } catch (JSONException localJSONException1) {
                    localJSONException1.printStackTrace();
                }
            }
            if (localJSONObject.has(strings[36])) {
                try {
                    localSessionReport.setMinVolume(localJSONObject.getInt(strings[36]));
                } catch (JSONException localJSONException2) {
                    localJSONException2.printStackTrace();
                }
            }
            if (localJSONObject.has(strings[23])) {
                try {
                    localSessionReport.setBufferSize(localJSONObject.getInt(strings[23]));
                } catch (JSONException localJSONException3) {
                    localJSONException3.printStackTrace();

                }
            }
            if (localJSONObject.has(strings[44])) {
                try {
                    localSessionReport.setStreamType(localJSONObject.getInt(strings[44]));
                } catch (JSONException localJSONException4) {
                    localJSONException4.printStackTrace();

                }
            }
            if (localJSONObject.has(strings[20])) {
                ArrayList<String> localArrayList = new ArrayList<>();
                try {
                    JSONArray localJSONArray = localJSONObject.getJSONArray(strings[20]);
                    for (int i = 0; ; i++) {
                        if (i >= localJSONArray.length()) break;
                        try {
                            localArrayList.add(localJSONArray.getString(i));
                        } catch (JSONException localJSONException6) {
                            localJSONException6.printStackTrace();
                        }
                    }
                } catch (JSONException localJSONException5) {
                    localJSONException5.printStackTrace();

                }
                localSessionReport.setTags(localArrayList);
            }
            if (localJSONObject.has(strings[16])) {
                try {
                    localSessionReport.setCurrentVolume(localJSONObject.getInt(strings[16]));
                } catch (JSONException localJSONException7) {
                    localJSONException7.printStackTrace();
                }
            }
            if (localJSONObject.has(strings[15])) {
                try {
                    localSessionReport.setSessionDuration(localJSONObject.getInt(strings[15]));
                } catch (JSONException localJSONException8) {
                    localJSONException8.printStackTrace();

                }
            }
            if (localJSONObject.has(strings[3])) {
                try {
                    localSessionReport.setSessionCount(localJSONObject.getInt(strings[3]));
                } catch (JSONException localJSONException9) {
                    localJSONException9.printStackTrace();

                }
            }
            if (localJSONObject.has(strings[53])) {
                try {
                    JSONObject localJSONObject1 = localJSONObject.getJSONObject(strings[53]);
                    String str2 = localJSONObject1.toString();
                    RecordSet localRecordSet = parseRecordSet(str2);
                    localSessionReport.setRecordSet(localRecordSet);
                } catch (JSONException localJSONException10) {
                    localJSONException10.printStackTrace();
                }
            }

            if (localJSONObject.has(strings[33])) {
                try {
                    JSONObject localJSONObject2 = localJSONObject.getJSONObject(strings[33]);
                    String str3 = localJSONObject2.toString();
                    ScoreCard localScoreCard = parseScoreCard(str3);
                    localSessionReport.setScoreCard(localScoreCard);
                } catch (JSONException localJSONException11) {
                    localJSONException11.printStackTrace();
                }
            }
            if (localJSONObject.has(strings[10])) {
                try {
                    JSONObject localJSONObject3 = localJSONObject.getJSONObject(strings[10]);
                    String str4 = localJSONObject3.toString();
                    SoundSetting localSoundSetting = parseSoundSetting(str4);
                    localSessionReport.setSoundSetting(localSoundSetting);
                } catch (JSONException localJSONException12) {
                    localJSONException12.printStackTrace();

                }
            }
            if (localJSONObject.has(strings[46])) {
                try {
                    String str1 = localJSONObject.getString(strings[46]);
                    localSessionReport.setNote(str1);
                } catch (JSONException localJSONException13) {
                    localJSONException13.printStackTrace();
                }
            }

            return localSessionReport;
        } catch (Exception localException) {
            DebugLog.getInstance().logLong(strings[49] + localException.toString());
            DebugLog.getInstance().logLong(strings[45]);
            return null;
        }
    }

    private SoundSetting parseSoundSetting(String paramString) {
        try {
            SoundSetting localSoundSetting = new SoundSetting();
            JSONObject localJSONObject = new JSONObject(paramString);
            if (localJSONObject.has(strings[19])) {
                try {
                    localSoundSetting.setLevel(localJSONObject.getInt(strings[19]));
                } catch (JSONException localJSONException1) {
                    localJSONException1.printStackTrace();
                }
            }
            if (localJSONObject.has(strings[43])) {
                try {
                    localSoundSetting.setBand(localJSONObject.getInt(strings[43]));
                } catch (JSONException localJSONException2) {
                    localJSONException2.printStackTrace();
                }
            }
            if (localJSONObject.has(strings[4])) {
                try {
                    localSoundSetting.setPreset(localJSONObject.getString(strings[4]));
                } catch (JSONException localJSONException3) {
                    localJSONException3.printStackTrace();
                }
            }
            if (localJSONObject.has(strings[34])) {
                try {
                    localSoundSetting.setProfile(localJSONObject.getString(strings[34]));
                } catch (JSONException localJSONException4) {
                    localJSONException4.printStackTrace();
                }
            }


            return localSoundSetting;
        } catch (JSONException localJSONException5) {
            localJSONException5.printStackTrace();
        }
        return null;
    }
    public static ResponseParser getInstance() {

       if (instance==null){
           instance = new ResponseParser();
       }

        return instance;
    }



    private RecordSet parseRecordSet(String paramString)
    {
        try
        {
            RecordSet localRecordSet = new RecordSet();
            JSONObject localJSONObject = new JSONObject(paramString);
            if (localJSONObject.has(strings[39]))
            {
                localRecordSet.setLimit(localJSONObject.getInt(strings[39]));
            }

            if (localJSONObject.has(strings[52]))
            {
                localRecordSet.setPage(localJSONObject.getInt(strings[52]));
            }

            if (localJSONObject.has(strings[24])) {
                localRecordSet.setTotal(localJSONObject.getInt(strings[24]));
            }

            if (localJSONObject.has(strings[41])) {
                localRecordSet.setCursor(localJSONObject.getString(strings[41]));
            }
            if (localJSONObject.has(strings[48])) {
                localRecordSet.setGroups(parseItems(localJSONObject.getJSONArray(strings[48]).toString()));
            }

            return localRecordSet;
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
        }
        return null;
    }

    private ScoreCard parseScoreCard(String paramString)
    {
        try {
            JSONObject localJSONObject = new JSONObject(paramString);
            ScoreCard localScoreCard = new ScoreCard();
            if (localJSONObject.has(strings[19])) {
                try {
                    localScoreCard.setStreak(localJSONObject.getInt(strings[19]));
                } catch (JSONException localJSONException1) {
                    localJSONException1.printStackTrace();
                }
            }
            if (localJSONObject.has(strings[25])) {
                try {
                    localScoreCard.setPenalties(localJSONObject.getInt(strings[25]));
                } catch (JSONException localJSONException2) {
                    localJSONException2.printStackTrace();
                }
            }
            if (localJSONObject.has(strings[29])) {
                try {
                    localScoreCard.setGoals(localJSONObject.getInt(strings[29]));
                } catch (JSONException localJSONException3) {
                    localJSONException3.printStackTrace();
                }
            }
            if (localJSONObject.has(strings[27])) {
                try {
                    localScoreCard.setDraws(localJSONObject.getInt(strings[27]));
                } catch (JSONException localJSONException4) {
                    localJSONException4.printStackTrace();
                }
            }
            if (localJSONObject.has(strings[18])) {
                try {
                    localScoreCard.setBonus(localJSONObject.getInt(strings[18]));
                } catch (JSONException localJSONException5) {
                    localJSONException5.printStackTrace();
                }
            }
            if (localJSONObject.has(strings[47])) {
                try {
                    localScoreCard.setRating(localJSONObject.getInt(strings[47]));
                } catch (JSONException localJSONException6) {
                    localJSONException6.printStackTrace();
                }
            }
            if (localJSONObject.has(strings[47])) {
                try {
                    localScoreCard.setRating(localJSONObject.getInt(strings[47]));
                } catch (JSONException localJSONException7) {
                    localJSONException7.printStackTrace();
                }
            }
            if (localJSONObject.has(strings[32])) {
                try {
                    localScoreCard.setTotal(localJSONObject.getInt(strings[32]));
                } catch (JSONException localJSONException8) {
                    localJSONException8.printStackTrace();
                }
            }
            if (localJSONObject.has(strings[2])) {
                ArrayList<AppInfo> localArrayList = new ArrayList<>();
                JSONArray localJSONArray = localJSONObject.getJSONArray(strings[2]);
                for (int i = 0; i < localJSONArray.length(); i++) {
                    JSONObject localJSONObject1 = localJSONArray.getJSONObject(i);
                    AppInfo localAppInfo = new AppInfo();
                    if (localJSONObject1.has(strings[30])) {
                        try {
                            localAppInfo.setIdentifier(localJSONObject1.getString(strings[30]));
                        } catch (JSONException localJSONException9) {
                            localJSONException9.printStackTrace();
                        }
                    }
                    if (localJSONObject1.has(strings[5])) {
                        try {
                            localAppInfo.setBannerNetwork(localJSONObject1.getString(strings[5]));
                        } catch (JSONException localJSONException10) {
                            localJSONException10.printStackTrace();
                        }
                    }
                    if (localJSONObject1.has(strings[14])) {
                        try {
                            localAppInfo.setNativeNetwork(localJSONObject1.getString(strings[14]));
                        } catch (JSONException localJSONException11) {
                            localJSONException11.printStackTrace();
                        }
                    }
                    if (localJSONObject1.has(strings[17])) {
                        try {
                            localAppInfo.setBrand(localJSONObject1.getString(strings[17]));
                        } catch (JSONException localJSONException12) {
                            localJSONException12.printStackTrace();
                        }
                    }
                    if (localJSONObject1.has(strings[0])) {
                        try {
                            localAppInfo.setCode(localJSONObject1.getString(strings[0]));
                        } catch (JSONException localJSONException13) {
                            localJSONException13.printStackTrace();
                        }
                    }
                    if (localJSONObject1.has(strings[6])) {
                        try {
                            localAppInfo.setBannerUnitId(localJSONObject1.getString(strings[6]));
                        } catch (JSONException localJSONException14) {
                            localJSONException14.printStackTrace();
                        }
                    }
                    if (localJSONObject1.has(strings[37])) {
                        try {
                            localAppInfo.setBannerSize(localJSONObject1.getString(strings[37]));
                        } catch (JSONException localJSONException15) {
                            localJSONException15.printStackTrace();
                        }
                    }
                    if (localJSONObject1.has(strings[8])) {
                        try {
                            localAppInfo.setNativeUnitId(localJSONObject1.getString(strings[8]));
                        } catch (JSONException localJSONException16) {
                            localJSONException16.printStackTrace();
                        }
                    }
                    if (localJSONObject1.has(strings[13])) {
                        try {
                            localAppInfo.setOsVersion(localJSONObject1.getString(strings[13]));
                        } catch (JSONException localJSONException17) {
                            localJSONException17.printStackTrace();
                        }
                    }
                    if (localJSONObject1.has(strings[35])) {
                        try {
                            localAppInfo.setRank(localJSONObject1.getInt(strings[35]));
                        } catch (JSONException localJSONException18) {
                            localJSONException18.printStackTrace();
                        }
                    }
                    if (localJSONObject1.has(strings[42])) {
                        try {
                            localAppInfo.setSize(localJSONObject1.getInt(strings[42]));
                        } catch (JSONException localJSONException19) {
                            localJSONException19.printStackTrace();
                        }
                    }
                    if (localJSONObject1.has(strings[28])) {
                        try {
                            String str = localJSONObject1.getString(strings[28]);
                            localAppInfo.setDisplayName(str);
                        } catch (JSONException localJSONException20) {
                            localJSONException20.printStackTrace();
                        }
                    }
                    localArrayList.add(localAppInfo);
                }
                localScoreCard.setEntries(localArrayList);
            }
            return localScoreCard;
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return null;
    }

    public String serialize(ArrayList<ItemGroup> paramArrayList) {
        if (paramArrayList == null) {
            return "";
        }
        JSONArray localJSONArray1 = new JSONArray();
        for (ItemGroup localItemGroup : paramArrayList) {
            try {
                JSONObject localJSONObject1 = new JSONObject();
                localJSONObject1.put(strings[0], localItemGroup.getLabel());
                localJSONObject1.put(strings[13], localItemGroup.getName());
                localJSONObject1.put(strings[1], localItemGroup.getRank());
                localJSONObject1.put(strings[27], localItemGroup.getSize());
                localJSONObject1.put(strings[22], localItemGroup.isEnabled());
                localJSONObject1.put(strings[13], localItemGroup.getName());
                JSONArray localJSONArray2 = new JSONArray();
                for (ItemDetail localItemDetail : localItemGroup.getItems()) {
                    JSONObject localJSONObject2 = new JSONObject();

                    localJSONObject2.put(strings[40], localItemDetail.getCount());
                    localJSONObject2.put(strings[11], localItemDetail.getUrl());
                    localJSONObject2.put(strings[7], localItemDetail.getPosition());
                    localJSONObject2.put(strings[12], localItemDetail.getDuration());
                    localJSONObject2.put(strings[38], localItemDetail.isSelected());
                    localJSONObject2.put(strings[40], localItemDetail.getCount());
                    localJSONObject2.put(strings[31], localItemDetail.getIndex());
                    localJSONObject2.put(strings[9], localItemDetail.isActive());
                    localJSONObject2.put(strings[0], localItemDetail.getSubtitle());
                    localJSONObject2.put(strings[50], localItemDetail.getTitle());
                    localJSONArray2.put(localJSONObject2);
                }
                localJSONObject1.put(strings[21], localJSONArray2);
                localJSONArray1.put(localJSONObject1);
            } catch (JSONException localJSONException) {
                localJSONException.printStackTrace();
            }
        }
        return localJSONArray1.toString();
    }

    public ArrayList<ItemGroup> parseItems(String paramString) {
        ArrayList<ItemGroup> localArrayList = new ArrayList<>();

        if ((paramString != null) && (!paramString.equalsIgnoreCase(""))) {
            try {
                JSONArray arrayOfJSONArray = new JSONArray(paramString);
                for (int i = 0; ; i++) {
                    if (i >= arrayOfJSONArray.length())
                        return localArrayList;

                    JSONObject localJSONObject1 = arrayOfJSONArray.getJSONObject(i);
                    ItemGroup localItemGroup = new ItemGroup();
                    if (localJSONObject1.has(strings[13])) {
                        localItemGroup.setName(localJSONObject1.getString(strings[13]));
                    }
                    if (localJSONObject1.has(strings[0])) {
                        localItemGroup.setLabel(localJSONObject1.getString(strings[0]));
                    }
                    if (localJSONObject1.has(strings[1])) {
                        localItemGroup.setRank(localJSONObject1.getInt(strings[1]));
                    }
                    if (localJSONObject1.has(strings[27])) {
                        localItemGroup.setSize(localJSONObject1.getInt(strings[27]));
                    }
                    if (localJSONObject1.has(strings[22])) {
                        localItemGroup.setEnabled(localJSONObject1.getBoolean(strings[22]));
                    }
                    if (localJSONObject1.has(strings[21])) {
                        JSONArray localJSONArray = localJSONObject1.getJSONArray(strings[21]);
                        ArrayList<ItemDetail> localArrayList2 = new ArrayList<>();
                        for (int j = 0; j < localJSONArray.length(); j++) {
                            JSONObject localJSONObject2 = localJSONArray.getJSONObject(j);
                            ItemDetail localItemDetail = new ItemDetail();
                            if (localJSONObject2.has(strings[40])) {
                                localItemDetail.setCount(localJSONObject2.getInt(strings[40]));
                            }
                            if (localJSONObject2.has(strings[11])) {
                                localItemDetail.setUrl(localJSONObject2.getString(strings[11]));
                            }
                            if (localJSONObject2.has(strings[7])) {
                                localItemDetail.setPosition(localJSONObject2.getInt(strings[7]));
                            }
                            if (localJSONObject2.has(strings[12])) {
                                localItemDetail.setDuration(localJSONObject2.getInt(strings[12]));
                            }
                            if (localJSONObject2.has(strings[38])) {
                                localItemDetail.setSelected(localJSONObject2.getBoolean(strings[38]));
                            }
                            if (localJSONObject2.has(strings[31])) {
                                localItemDetail.setIndex(localJSONObject2.getInt(strings[31]));
                            }
                            if (localJSONObject2.has(strings[9])) {
                                localItemDetail.setActive(localJSONObject2.getBoolean(strings[9]));
                            }
                            if (localJSONObject2.has(strings[0])) {
                                localItemDetail.setSubtitle(localJSONObject2.getString(strings[0]));
                            }
                            if (localJSONObject2.has(strings[50])) {
                                localItemDetail.setTitle(localJSONObject2.getString(strings[50]));
                            }
                            localArrayList2.add(localItemDetail);
                        }
                        localItemGroup.setItems(localArrayList2);
                    }
                    localArrayList.add(localItemGroup);
                }
            } catch (JSONException localJSONException1) {
                localJSONException1.printStackTrace();
            }
        }

        return localArrayList;
    }

    public void fetchConfig(Context paramContext, ResultListener paramListener)
    {
        String path = SettingsStore.getInstance(paramContext).getAccountName();
        this.fetchTask = new FetchTask(paramListener);
        Executor threadPool = AsyncTask.THREAD_POOL_EXECUTOR;
        this.fetchTask.executeOnExecutor(threadPool, new String[] { path });
    }

    private class FetchTask extends AsyncTask<String, String, Void> {

        public ResultListener listener;

        public FetchTask(ResultListener listener) {
            this.listener = null;
            this.listener = listener;
        }

        @Override
        protected Void doInBackground(String... arrayOfString) {
            SessionReport localSessionReport = parseSessionReport(arrayOfString[0]);
            if (this.listener != null) {
                this.listener.onDataReady(localSessionReport);
            }
            return null;
        }
    }
}
