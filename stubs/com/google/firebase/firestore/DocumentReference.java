// Stand-in for Cloud Firestore's DocumentReference: reads and writes one document of the
// in-memory FirebaseFirestore. set() stores a Map as given, or an object's bean properties
// (getX()/isX() become field "x"), replacing the whole document, as Firestore's set does.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public Task<Void> set(Object data) {
        try {
            firestore.documents.put(path, toMap(data));
            return Tasks.forResult(null);
        } catch (ReflectiveOperationException e) {
            return Tasks.forException(e);
        }
    }

    public Task<DocumentSnapshot> get() {
        Map<String, Object> data = firestore.documents.get(path);
        return Tasks.forResult(new DocumentSnapshot(data == null ? null : new HashMap<>(data)));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> toMap(Object data) throws ReflectiveOperationException {
        if (data instanceof Map) {
            return new HashMap<>((Map<String, Object>) data);
        }
        Map<String, Object> map = new HashMap<>();
        for (Method method : data.getClass().getMethods()) {
            if (method.getParameterCount() != 0 || Modifier.isStatic(method.getModifiers())
                    || method.getDeclaringClass() == Object.class) {
                continue;
            }
            String name = method.getName();
            String property;
            if (name.startsWith("get") && name.length() > 3) {
                property = name.substring(3);
            } else if (name.startsWith("is") && name.length() > 2
                    && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
                property = name.substring(2);
            } else {
                continue;
            }
            map.put(Character.toLowerCase(property.charAt(0)) + property.substring(1), method.invoke(data));
        }
        return map;
    }
}
