/*
 * Reads a text file from the app's assets into a single string, such as a JSON document.
 */
package com.solrelin.common.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class CityUtils {

  //根据Assets目录下的资源文件，获取对应的Json串
  public static String getJson(Context context, String fileName) {

    // Lines are joined without their line breaks. If opening or reading fails, the stack trace is
    // printed and the text read so far is returned, which is empty when the file cannot be opened.
    StringBuilder stringBuilder = new StringBuilder();
    AssetManager assetManager = context.getAssets();
    try (BufferedReader bf = new BufferedReader(new InputStreamReader(
        assetManager.open(fileName)))) {
      String line;
      while ((line = bf.readLine()) != null) {
        stringBuilder.append(line);
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    return stringBuilder.toString();
  }
}
