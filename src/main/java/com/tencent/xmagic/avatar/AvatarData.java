package com.tencent.xmagic.avatar;

import java.util.Objects;

/**
 * One avatar part: its category (e.g. "hair"), the chosen item's id and the resource it uses,
 * relative to the avatar asset's directory.
 */
public class AvatarData {
    public String category;
    public String id;
    public String path;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AvatarData)) {
            return false;
        }
        AvatarData other = (AvatarData) o;
        return Objects.equals(category, other.category) && Objects.equals(id, other.id) && Objects.equals(path, other.path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(category, id, path);
    }
}
