/*
 * Caches JSON text in one file per page and reads it back as the subclass's type argument. A
 * subclass supplies getInterfaceKey, and generateKey joins it with the page number to name a file
 * in the "json" directory given by FileUtils.getDir. savaData writes the raw JSON there.
 * loadDataFromLocal reads the whole file back and hands it to parseJson, which has Gson build the
 * type declared in the subclass.
 */
package com.jaldetor.cloudsealandroid.cache;

import androidx.annotation.NonNull;

import com.jaldetor.cloudsealandroid.utils.FileUtils;
import com.jaldetor.mybase.utils.IOUtils;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 按接口标识和页码把Json缓存到本地文件，读取时用Gson解析为泛型类型
 */
public abstract class BaseCache<RESTYPE> {

    @NonNull
    public abstract String getInterfaceKey();

    @NonNull
    public String generateKey(int page) {
        String interfaceKey = getInterfaceKey();
        // Key and page are joined with no separator, so "news" with page 3 names the file "news3".
        return interfaceKey + page;
    }

    /**
     * Returns null when no file exists for the page or when reading or parsing throws any
     * exception.
     */
    public RESTYPE loadDataFromLocal(int page) {
        BufferedReader bufferedReader = null;
        RESTYPE data = null;
        try {
            File file = getCacheFile(page);
            if (file.exists()) {
                bufferedReader = new BufferedReader(new FileReader(file));
                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    // A newline is appended after every line, including the last, and JSON parsing
                    // treats it as whitespace.
                    builder.append(line).append('\n');
                }
                String readLine = builder.toString();
                Logger.e(generateKey(page) + "---获取到的文件---" + readLine);
                data = parseJson(readLine);
            } else {
                data = null;
            }
        } catch (Exception e) {
            data = null;
            e.printStackTrace();
        } finally {
            IOUtils.close(bufferedReader);
        }
        return data;
    }

    @NonNull
    private File getCacheFile(int page) {
        String fileName = FileUtils.getDir("json");
        String key = generateKey(page);
        File file = new File(fileName, key);
        return file;
    }

    public void savaData(int page, String json) {
        BufferedWriter bufferedWriter = null;
        try {
            File file = getCacheFile(page);
            if (!file.exists()) {
                file.createNewFile();
            }
            if (file.exists()) {
                // FileWriter without append mode truncates the file, so each save replaces the
                // page's earlier JSON.
                bufferedWriter = new BufferedWriter(new FileWriter(file));
                bufferedWriter.write(json);
                Logger.e("保存成功-->" + getCacheFile(page).getAbsolutePath());
            }
        } catch (IOException e) {
            // Write failures are only printed, so callers cannot tell whether the save happened.
            e.printStackTrace();
        } finally {
            IOUtils.close(bufferedWriter);
        }
    }

    protected RESTYPE parseJson(String json) {
        // Reads the type argument from the runtime class's direct superclass, so it works for a
        // class declared as extends BaseCache<SomeBean>; for DeviceCache this yields
        // StampListBean.
        Type genType = getClass().getGenericSuperclass();
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
        Gson gson = new Gson();
        RESTYPE obj = gson.fromJson(json, params[0]);
        return obj;
    }

}
