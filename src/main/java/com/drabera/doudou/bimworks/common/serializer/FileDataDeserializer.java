/*
 * Reads the _fileIds and _folderIds keys of a JSON object into lists on a FileData, and for each
 * key accepts either a single value or an array of values. The result is never null: a null or
 * non-object element gives an empty FileData, and any exception is swallowed silently.
 */
package com.drabera.doudou.bimworks.common.serializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.drabera.doudou.bimworks.module.file.bean.FileData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FileDataDeserializer implements JsonDeserializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {

        return deserializeFileData(json, typeOfT, context);
    }

    public FileData deserializeFileData(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {

        // This is created before the try so a partial result survives a failure. For example, if
        // _folderIds holds an object inside its array, getAsString throws and only the file ids
        // are set.
        FileData result = new FileData();
        try {
            if (json != null) {
                List<String> _fileIds = new ArrayList<String>();
                JsonElement _fileIdsJsonElement = json.getAsJsonObject().get("_fileIds");
                // A missing key leaves the list unset. A JSON null value is neither primitive nor
                // array, so it sets an empty list.
                if (_fileIdsJsonElement != null) {
                    if (_fileIdsJsonElement.isJsonPrimitive()) {
                        // A bare value becomes a one-item list: "a" gives ["a"], and a number is
                        // turned into its string form.
                        _fileIds.add(_fileIdsJsonElement.getAsString());
                    } else if (_fileIdsJsonElement.isJsonArray()) {
                        JsonArray jsonArray = _fileIdsJsonElement.getAsJsonArray();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            String fileId = jsonArray.get(i)
                                    .getAsString();
                            _fileIds.add(fileId);
                        }
                    }
                    result.set_fileIds(_fileIds);
                }

                List<String> _folderIds = new ArrayList<String>();
                JsonElement _folderIdsJsonElement = json.getAsJsonObject().get("_folderIds");
                if (_folderIdsJsonElement != null) {
                    if (_folderIdsJsonElement.isJsonPrimitive()) {
                        _folderIds.add(_folderIdsJsonElement.getAsString());
                    } else if (_folderIdsJsonElement.isJsonArray()) {
                        JsonArray jsonArray = _folderIdsJsonElement.getAsJsonArray();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            _folderIds.add(jsonArray.get(i).getAsString());
                        }
                    }
                    result.set_folderIds(_folderIds);
                }

            }
        } catch (Exception exception) {

        }
        return result;
    }

}
