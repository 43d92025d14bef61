/*
 * Handles a categories response by caching each returned category in the repository under its id,
 * then handing the whole list to the callback.
 */
package app.core;

import io.reactivex.functions.Consumer;

import com.norrorex.medicaldirectory.data.webservices.entities.GetCategoriesResponse;
import com.norrorex.medicaldirectory.domain.entities.Category;

import java.util.ArrayList;

public class CategoriesResponseHandler implements Consumer<Object> {

    public final DirectoryRepository repository;
    public final ApiHolder.ResponseCallback callback;

    public CategoriesResponseHandler(DirectoryRepository repositoryDirectoryRepository,
                                     ApiHolder.ResponseCallback callback) {
        this.repository = repositoryDirectoryRepository;
        this.callback = callback;
    }

    @Override
    public void accept(Object response) throws Exception {
        // The response must be a GetCategoriesResponse, or the cast throws before anything is
        // cached.
        GetCategoriesResponse responseCategories = (GetCategoriesResponse) response;
        ArrayList<Category> list = new ArrayList<>(responseCategories.getData());
        for (Category category : list) {
            repository.categories.put(category.getId(), category);
        }
        // Reached only after every category has been stored, with a null first argument and a
        // fixed 200.
        callback.onResult(null, 200,
                list);
    }
}
