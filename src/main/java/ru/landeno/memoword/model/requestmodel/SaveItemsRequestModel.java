/*
 * Sends any object under a single "items" key; nested objects pass through the same Gson, so only
 * their @Expose fields are written.
 */
package ru.landeno.memoword.model.requestmodel;

import com.google.gson.annotations.Expose;

import io.swagger.annotations.ApiModel;

@ApiModel(description = "Модель для отправки на сервер массивов")
public class SaveItemsRequestModel<T> extends BaseRequestModel<T> {

    @Expose
    Object items;

    public SaveItemsRequestModel(Object items) {
        this.items = items;
    }
}
