# renvimex server-side script library for Python scripts (plain form).
# The designer writes the project functions (get_device_ip, get_project_id, get_connections_types,
# get_alarm_messages, ...) in front of this text. Tag values are exchanged with the device runtime
# through two JSON files in the data folder: connect() reads tags.json ({"connection:tag": value}),
# disconnect() writes the values set by write_tag to tagWrites.json.
import json
import os
import time

_tag_values = {}
_tag_writes = {}


def _data_dir():
    try:
        return get_user_data_directory()
    except NameError:
        return '.'


def _files_dir():
    try:
        return get_user_files_directory()
    except NameError:
        return '.'


def _read_json(name, default):
    try:
        with open(os.path.join(_data_dir(), name)) as f:
            return json.load(f)
    except (OSError, ValueError):
        return default


def connect():
    global _tag_values
    _tag_values = _read_json('tags.json', {})


def disconnect():
    global _tag_writes
    if _tag_writes:
        with open(os.path.join(_data_dir(), 'tagWrites.json'), 'w') as f:
            json.dump(_tag_writes, f)
        _tag_writes = {}


def read_tag(connection, tag):
    return _tag_values.get(connection + ':' + tag)


def write_tag(connection, tag, value):
    _tag_values[connection + ':' + tag] = value
    _tag_writes[connection + ':' + tag] = value


def now():
    return int(time.time())


def log_file(text):
    with open(os.path.join(_data_dir(), 'logger.txt'), 'a') as f:
        f.write(time.strftime('%Y-%m-%dT%H:%M:%S') + ' ' + str(text) + '\n')


def log_file_clear():
    open(os.path.join(_data_dir(), 'logger.txt'), 'w').close()


def get_file_path_user_data(name):
    return os.path.join(_data_dir(), name)


def get_file_path_user_files(name):
    return os.path.join(_files_dir(), name)


def save_script_table(table, data):
    with open(get_file_path_user_data(table + '.json'), 'w') as f:
        json.dump(data, f)


def load_script_table(table):
    return _read_json(table + '.json', None)


def get_array_from_string(text):
    return [ord(c) for c in text]


def get_string_from_array(values):
    out = ''
    for v in values:
        if v == 0:
            break
        out += chr(v)
    return out
