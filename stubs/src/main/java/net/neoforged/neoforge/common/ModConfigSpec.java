// Stand-in for NeoForge's config spec: entries defined through the Builder, kept in a TOML file through
// night-config. A value missing from the file, or invalid, is put back to its default and the file corrected.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values = new ArrayList<>();
    private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
    private CommentedFileConfig file;

    public void load(Path path) {
        file = CommentedFileConfig.builder(path, TomlFormat.instance()).sync().preserveInsertionOrder().build();
        if (Files.exists(path)) {
            file.load();
        }
        sectionComments.forEach(file::setComment);
        boolean correct = false;
        for (ConfigValue<?> value : values) {
            correct |= value.load();
        }
        if (correct) {
            save();
        }
    }

    public void save() {
        file.save();
    }

    public List<ConfigValue<?>> getValues() {
        return values;
    }

    public static class Builder {
        private final ModConfigSpec spec = new ModConfigSpec();
        private final List<String> path = new ArrayList<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            if (comment != null) {
                spec.sectionComments.put(List.copyOf(path), comment);
            }
            comment = null;
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T> ConfigValue<T> define(String key, T defaultValue) {
            return add(new ConfigValue<>(key, defaultValue,
                    raw -> defaultValue.getClass().isInstance(raw) ? (T) raw : null));
        }

        /**
         * Adds no allowed-values line to the comment, unlike NeoForge, which lists the constants.
         */
        public <E extends Enum<E>> EnumValue<E> defineEnum(String key, E defaultValue) {
            return add(new EnumValue<>(key, defaultValue, raw -> Arrays.stream(
                    defaultValue.getDeclaringClass().getEnumConstants())
                    .filter(constant -> constant.name().equals(raw)).findFirst().orElse(null)));
        }

        /**
         * Adds no range line to the comment, unlike NeoForge, which writes the min and max there.
         */
        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            return add(new IntValue(key, defaultValue, raw -> raw instanceof Number number
                    && number.longValue() >= min && number.longValue() <= max ? number.intValue() : null));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            ConfigValue<?> entry = value;
            entry.spec = spec;
            entry.path = new ArrayList<>(path);
            entry.path.add(entry.key);
            entry.comment = comment;
            comment = null;
            spec.values.add(entry);
            return value;
        }

        public ModConfigSpec build() {
            return spec;
        }
    }

    public static class ConfigValue<T> {
        private final String key;
        private final T defaultValue;
        // Gives the file's value as T, or null when it is missing or invalid.
        private final Function<Object, T> parse;
        private ModConfigSpec spec;
        private List<String> path;
        private String comment;
        private T value;

        ConfigValue(String key, T defaultValue, Function<Object, T> parse) {
            this.key = key;
            this.defaultValue = defaultValue;
            this.parse = parse;
            this.value = defaultValue;
        }

        // Returns true when the file must be corrected.
        private boolean load() {
            T read = parse.apply(spec.file.get(path));
            set(read == null ? defaultValue : read);
            if (comment != null) {
                spec.file.setComment(path, comment);
            }
            return read == null;
        }

        public List<String> getPath() {
            return path;
        }

        /**
         * Gives the default before load, where NeoForge throws IllegalStateException.
         */
        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
            spec.file.set(path, value instanceof Enum<?> constant ? constant.name() : value);
        }
    }

    public static class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        EnumValue(String key, E defaultValue, Function<Object, E> parse) {
            super(key, defaultValue, parse);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String key, int defaultValue, Function<Object, Integer> parse) {
            super(key, defaultValue, parse);
        }
    }
}
